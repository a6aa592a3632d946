package com.kh.app.valrerel.media;

import com.kh.musiclibrary.playlistcore.e.b_2;

/**
 * A song the player can queue and play.
 */
public interface Playable extends b_2 {
    long getStartTime();

    long getEndTime();

    /** 1 = audio. */
    int getMediaType();

    String getMediaCoverUrl();

    String getThumbUrl();

    String getAlbumImageUrl();

    String getDescription();
}
