/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere: told the playback progress about once a second while playing.
 */
package com.kh.musiclibrary.playlistcore.listener;

import com.kh.musiclibrary.playlistcore.data.MediaProgress;

public interface PlaybackListener {
    boolean onProgressUpdated(MediaProgress mediaProgress);
}
