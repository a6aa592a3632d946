package com.kh.app.valrerel.model.local;

import java.util.Comparator;

/**
 * Orders tracks by title, ignoring case.
 */
public class TrackComparator implements Comparator<Track> {
    @Override
    public int compare(Track a, Track b) {
        return a.getTitle().compareToIgnoreCase(b.getTitle());
    }
}
