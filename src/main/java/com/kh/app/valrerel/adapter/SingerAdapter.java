/*
 * Supplies a singer's name for the cell text and filtering, and the avatar URL as the picture;
 * clearItems is just the base clear.
 */
package com.kh.app.valrerel.adapter;

import android.content.Context;

import com.kh.app.valrerel.model.Singer;

/**
 * Grid of the server's singers.
 */
public class SingerAdapter extends CoverGridAdapter<Singer> {
    public SingerAdapter(Context context) {
        super(context);
    }

    public void clearItems() {
        clear();
    }

    @Override
    protected String getName(Singer singer) {
        return singer.getName();
    }

    @Override
    protected String getImage(Singer singer) {
        return singer.getAvatar();
    }
}
