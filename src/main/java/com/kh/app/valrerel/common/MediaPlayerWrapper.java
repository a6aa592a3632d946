/*
 * Adapts a supplied MediaPlayer to the playlist library's player interface. Most calls pass
 * straight through, while the player's own callbacks are routed back through this object to one
 * Listener. A prepared flag, set in onPrepared and cleared by reset, release and errors, decides
 * whether position, duration and playing state come from the player or are reported as 0 and
 * false. Buffering progress is cached from the player's updates.
 */
package com.kh.app.valrerel.common;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.kh.musiclibrary.playlistcore.a.a_2;

import java.io.IOException;

/**
 * The playlist library's audio player over android.media.MediaPlayer.
 */
public class MediaPlayerWrapper implements a_2, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    private final MediaPlayer mediaPlayer;
    private Listener listener;
    private boolean prepared;
    private int bufferedPercent;

    public MediaPlayerWrapper(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // Registers this wrapper for all four callbacks. Setting other listeners on the same
        // player would replace it.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void reset() {
        // Clears both cached values, so a reused player reports 0 until the next prepare and
        // buffering update.
        prepared = false;
        bufferedPercent = 0;
        mediaPlayer.reset();
    }

    @Override
    public void release() {
        prepared = false;
        mediaPlayer.release();
    }

    @Override
    public void seekTo(long milliseconds) {
        // MediaPlayer.seekTo takes an int, so the position is narrowed.
        mediaPlayer.seekTo((int) milliseconds);
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** 0 until prepared: MediaPlayer only knows positions once prepared. */
    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getBufferedPercent() {
        return bufferedPercent;
    }

    @Override
    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The flag is set before notifying, so the listener can already read a real duration and
        // position.
        prepared = true;
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        if (listener != null) {
            listener.onError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPercent = percent;
    }
}
