package com.kh.app.valrerel.media.model;

/**
 * One audio file found by a search of the device's music. The duration is in milliseconds.
 */
public class LocalSongInfo {
    public long id;
    public String title;
    public long duration;
    public String path;
    public String album;
}
