package com.kh.app.valrerel.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks found in one folder, by the folder's name.
 */
public class Folder {
    private final String name;
    private final List<Track> tracks = new ArrayList<>();

    public Folder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
