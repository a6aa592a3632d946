package com.kh.app.valrerel.listener;

/**
 * Told which song was tapped in a list and at which index.
 */
public interface SongClickListener {
    void onSongClick(Object data, int index);
}
