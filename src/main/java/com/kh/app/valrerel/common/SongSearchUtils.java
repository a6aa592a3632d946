package com.kh.app.valrerel.common;

import com.kh.app.valrerel.model.local.AlbumGroup;
import com.kh.app.valrerel.model.local.ArtistGroup;
import com.kh.app.valrerel.model.local.Folder;
import com.kh.app.valrerel.model.local.MusicLibrary;

import java.util.List;

/**
 * Lookups used while grouping the device's tracks.
 */
public class SongSearchUtils {

    /**
     * The library's folder with this name, or null.
     */
    public static Folder findFolderByName(String folderName, MusicLibrary library) {
        for (Folder folder : library.getFolders()) {
            if (folder.getName().equals(folderName)) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Index of the album group with this name, or -1.
     */
    public static int indexOfAlbum(String album, List<AlbumGroup> groups) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getName().equals(album)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the artist group with this name, or -1.
     */
    public static int indexOfArtist(String artist, List<ArtistGroup> groups) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getName().equals(artist)) {
                return i;
            }
        }
        return -1;
    }
}
