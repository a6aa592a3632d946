package com.kh.app.valrerel.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A playlist the user keeps, stored in Realm. id is the creation time in milliseconds as text.
 */
public class Playlist extends RealmObject {
    private String id;
    private String name;
    private RealmList<PlaylistMusic> musics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<PlaylistMusic> getMusics() {
        return musics;
    }

    public void setMusics(RealmList<PlaylistMusic> musics) {
        this.musics = musics;
    }
}
