/*
 * Plain holder that AlbumActivity fills from the server's JSON.
 */
package com.kh.app.valrerel.model;

/**
 * An album of the server: id, title and cover image URL.
 */
public class Album {
    private String id;
    private String title;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the title field; the getter and setter names differ, and getAlbumImage likewise
     * returns the value given to setImageUrl.
     */
    public String getAlbumName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbumImage() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
