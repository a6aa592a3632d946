/*
 * Immutable pairing of an album name with the list it was built from; SongSearchUtils.indexOfAlbum
 * and AlbumComparator both match on getName.
 */
package com.kh.app.valrerel.model.local;

import java.util.List;

/**
 * The tracks of one album name.
 */
public class AlbumGroup {
    private final String name;
    private final List<Track> tracks;

    public AlbumGroup(String name, List<Track> tracks) {
        this.name = name;
        this.tracks = tracks;
    }

    public String getName() {
        return name;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
