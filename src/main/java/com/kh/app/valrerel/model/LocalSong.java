/*
 * Realm model with one String field per value of a downloaded song; SongDownloadTask fills it from
 * a SongItem and saves it through RealmManager. Each getter and setter reads or writes one field
 * directly. Realm stores and queries the fields under their snake_case names.
 */
package com.kh.app.valrerel.model;

import io.realm.RealmObject;

/**
 * A downloaded song, stored in Realm; music_path is the file in the music folder and music_id the server song's id.
 */
public class LocalSong extends RealmObject {
    private String music_id;
    private String music_title;
    private String albums;
    private String image_thumb;
    private String image_album;
    /**
     * Absolute device path, taken from the File that the download returned.
     */
    private String music_path;
    /**
     * The duration is kept as text, copied unchanged from SongItem.getMusicDuration rather than
     * parsed into a number.
     */
    private String music_duration;
    private String video_id;

    public String getMusicId() {
        return music_id;
    }

    public void setMusicId(String music_id) {
        this.music_id = music_id;
    }

    public String getMusicTitle() {
        return music_title;
    }

    public void setMusicTitle(String music_title) {
        this.music_title = music_title;
    }

    public String getAlbums() {
        return albums;
    }

    public void setAlbums(String albums) {
        this.albums = albums;
    }

    public String getImageThumb() {
        return image_thumb;
    }

    public void setImageThumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }

    public String getImageAlbum() {
        return image_album;
    }

    public void setImageAlbum(String image_album) {
        this.image_album = image_album;
    }

    public String getMusicPath() {
        return music_path;
    }

    public void setMusicPath(String music_path) {
        this.music_path = music_path;
    }

    public String getMusicDuration() {
        return music_duration;
    }

    public void setMusicDuration(String music_duration) {
        this.music_duration = music_duration;
    }

    public String getVideoId() {
        return video_id;
    }

    public void setVideoId(String video_id) {
        this.video_id = video_id;
    }
}
