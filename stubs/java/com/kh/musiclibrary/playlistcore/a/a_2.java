/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere. This is its audio player interface: what the playlist service drives to play an
 * item. The obfuscated type name is the one the app uses; the app's MediaPlayerWrapper implements
 * it over android.media.MediaPlayer.
 */
package com.kh.musiclibrary.playlistcore.a;

import java.io.IOException;

public interface a_2 {

    /** Events of the player, reported on the main thread. */
    interface Listener {
        void onPrepared();

        void onCompletion();

        void onError();
    }

    void setListener(Listener listener);

    /** A stream URL or a local file path. */
    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void reset();

    void release();

    void seekTo(long milliseconds);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    /** 0 to 100. */
    int getBufferedPercent();

    void setVolume(float left, float right);
}
