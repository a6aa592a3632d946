package com.kh.app.valrerel.adapter;

import android.content.Context;

import com.kh.app.valrerel.model.ArtistItem;

/**
 * Grid of the device's artists. Local artists have no picture URL, so each cell shows the default
 * cover.
 */
public class ArtistAdapter extends CoverGridAdapter<ArtistItem> {
    public ArtistAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(ArtistItem item) {
        return item.getName();
    }

    @Override
    protected String getImage(ArtistItem item) {
        return null;
    }
}
