package com.kh.app.valrerel.ui.fragment;

/**
 * Implemented by the host activity. Fragments cast their context to this in onAttach.
 */
public interface SongRemoveListener {
    /**
     * index is the song's position before removal.
     */
    void onSongRemoved(int index);
}
