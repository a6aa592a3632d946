package com.kh.app.valrerel.model;

import com.kh.app.valrerel.model.local.Track;

import java.util.List;

/**
 * One artist of the device's music, as a grid item.
 */
public class ArtistItem {
    private String name;
    private List<Track> tracks;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }
}
