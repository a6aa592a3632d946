/*
 * Mutable holder that pairs an album's title with its list of Track objects.
 */
package com.kh.app.valrerel.model;

import com.kh.app.valrerel.model.local.Track;

import java.util.List;

/**
 * One album of the device's music, as a grid item.
 */
public class AlbumItem {
    private String name;
    private String title;
    private List<Track> tracks;

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show through
     * getTracks.
     */
    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }
}
