package com.kh.app.valrerel.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's tracks filed by folder.
 */
public class MusicLibrary {
    private final List<Folder> folders = new ArrayList<>();

    public List<Folder> getFolders() {
        return folders;
    }
}
