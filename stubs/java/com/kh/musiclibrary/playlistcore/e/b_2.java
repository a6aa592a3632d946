/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere. This is its playlist item: what the service needs to play an item and to show it
 * in the notification. The app's media.Playable extends it.
 */
package com.kh.musiclibrary.playlistcore.e;

public interface b_2 {
    /** The stream URL or local file path. */
    String getMusicPath();

    String getTitle();

    /** The artist line. */
    String getAlbums();
}
