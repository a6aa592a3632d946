package com.kh.app.valrerel.model.local;

import java.util.Comparator;

/**
 * Orders artists by name, ignoring case.
 */
public class ArtistComparator implements Comparator<ArtistGroup> {
    @Override
    public int compare(ArtistGroup a, ArtistGroup b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
