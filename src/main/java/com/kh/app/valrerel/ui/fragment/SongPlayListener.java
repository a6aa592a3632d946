package com.kh.app.valrerel.ui.fragment;

/**
 * Implemented by the host activity. Fragments cast their context to this in onAttach.
 */
public interface SongPlayListener {
    /**
     * index is the song's position in the playing list.
     */
    void onPlaySong(int index);
}
