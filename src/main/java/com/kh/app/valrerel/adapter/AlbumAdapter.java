package com.kh.app.valrerel.adapter;

import android.content.Context;

import com.kh.app.valrerel.model.AlbumItem;

/**
 * Grid of the device's albums. Local albums have no picture URL, so each cell shows the default
 * cover.
 */
public class AlbumAdapter extends CoverGridAdapter<AlbumItem> {
    public AlbumAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(AlbumItem item) {
        return item.getTitle();
    }

    @Override
    protected String getImage(AlbumItem item) {
        return null;
    }
}
