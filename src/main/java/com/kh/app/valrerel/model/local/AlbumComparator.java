package com.kh.app.valrerel.model.local;

import java.util.Comparator;

/**
 * Orders albums by name, ignoring case.
 */
public class AlbumComparator implements Comparator<AlbumGroup> {
    @Override
    public int compare(AlbumGroup a, AlbumGroup b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
