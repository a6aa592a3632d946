/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere: the playback progress the service reports to the listeners.
 */
package com.kh.musiclibrary.playlistcore.data;

public class MediaProgress {
    private final long position;
    private final long duration;
    private final float bufferedFraction;

    public MediaProgress(long position, long duration, float bufferedFraction) {
        this.position = position;
        this.duration = duration;
        this.bufferedFraction = bufferedFraction;
    }

    /** Milliseconds played. */
    public long getPosition() {
        return position;
    }

    /** Milliseconds, 0 while unknown. */
    public long getDuration() {
        return duration;
    }

    /** 0 to 1. */
    public float getBufferedFraction() {
        return bufferedFraction;
    }
}
