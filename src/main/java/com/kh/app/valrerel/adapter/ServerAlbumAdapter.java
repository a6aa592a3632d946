/*
 * Renames the base adapter's methods for album callers and supplies each album's name and image
 * URL.
 */
package com.kh.app.valrerel.adapter;

import android.content.Context;

import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.model.Album;

/**
 * Grid of the server's albums.
 */
public class ServerAlbumAdapter extends CoverGridAdapter<Album> {
    public ServerAlbumAdapter(Context context) {
        super(context);
    }

    public void setOnAlbumClickListener(ItemClickListener<Album> listener) {
        setOnItemClickListener(listener);
    }

    /**
     * Counts only the albums that match the current filter, not every album added.
     */
    public int getAlbumCount() {
        return getItemCount();
    }

    public void clearAlbums() {
        // Also empties the filtered list, but the typed query stays.
        clear();
    }

    public void addAlbum(Album album) {
        addItem(album);
    }

    @Override
    protected String getName(Album album) {
        return album.getAlbumName();
    }

    @Override
    protected String getImage(Album album) {
        return album.getAlbumImage();
    }
}
