/*
 * Immutable record of one MediaStore video. It holds the row id used to build the video's content
 * URI, the title, the file path, the formatted duration and the resolution text.
 */
package com.renravo.allformatvideoplayer.models;

/**
 * One video of the MediaStore: duration is "m:ss", or null when the store has none.
 */
public class Video {
    /**
     * MediaStore row id; it is appended to the external video URI to open the file.
     */
    private long id;
    private String title;
    /**
     * Absolute file path; its parent directory decides which folder the video belongs to.
     */
    private String data;
    private String duration;
    private String resolution;

    public Video(long id, String title, String data, String duration, String resolution) {
        this.id = id;
        this.title = title;
        this.data = data;
        this.duration = duration;
        this.resolution = resolution;
    }

    public long getId() {
        return id;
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

    public String getResolution() {
        return resolution;
    }
}
