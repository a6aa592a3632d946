/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere: told when the playing item or the playback state changes.
 */
package com.kh.musiclibrary.playlistcore.listener;

import com.kh.musiclibrary.playlistcore.service.PlaylistServiceCore;

public interface PlaylistListener<T> {
    boolean onPlaylistItemChanged(T currentItem, boolean hasNext, boolean hasPrevious);

    boolean onPlaybackStateChanged(PlaylistServiceCore.PlaybackState playbackState);
}
