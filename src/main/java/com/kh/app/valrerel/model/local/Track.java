/*
 * Immutable value object: every field is final and set once by the constructor, and
 * TrackComparator orders tracks by getTitle.
 */
package com.kh.app.valrerel.model.local;

/**
 * One audio file of the device, as read from MediaStore. The duration is in milliseconds.
 */
public class Track {
    private final long id;
    private final String title;
    private final String artist;
    private final String album;
    private final String path;
    private final long duration;

    /**
     * Arguments go in the order id, title, artist, album, path, duration; title, artist, album and
     * path are all Strings, so swapped arguments still compile.
     */
    public Track(long id, String title, String artist, String album, String path, long duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
