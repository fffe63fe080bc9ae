/*
 * Immutable record of one video folder: its display name, the full directory path used to match
 * videos, and the number of videos counted there.
 */
package com.renravo.allformatvideoplayer.models;

public class Folder {
    private String name;
    private String path;
    private int totalVideos;

    public Folder(String name, String path, int totalVideos) {
        this.name = name;
        this.path = path;
        this.totalVideos = totalVideos;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }
}
