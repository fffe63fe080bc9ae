/*
 * Immutable record of one audio track: its title, its file path, and its duration as "m:ss" text,
 * which is null when the store has none.
 */
package com.renravo.allformatvideoplayer.models;

public class Song {
    private String title;
    private String data;
    private String duration;

    public Song(String title, String data, String duration) {
        this.title = title;
        this.data = data;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getDuration() {
        return duration;
    }
}
