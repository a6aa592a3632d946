/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere. This is its playlist manager base: it keeps the position in the queue, sends the
 * user's commands to the playlist service as intents, keeps what the service last reported
 * (item, state, progress) and passes it on to the registered listeners. The obfuscated names are
 * the ones the app calls.
 */
package com.kh.musiclibrary.playlistcore.e;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.kh.musiclibrary.playlistcore.data.MediaProgress;
import com.kh.musiclibrary.playlistcore.data.PlaylistItemChange;
import com.kh.musiclibrary.playlistcore.listener.PlaybackListener;
import com.kh.musiclibrary.playlistcore.listener.PlaylistListener;
import com.kh.musiclibrary.playlistcore.service.PlaylistServiceCore;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<I extends b_2> {

    private final List<PlaylistListener<I>> playlistListeners = new ArrayList<>();
    private final List<PlaybackListener> progressListeners = new ArrayList<>();
    private int currentPosition = -1;
    private long id;
    private PlaylistItemChange<I> currentItemChange;
    private PlaylistServiceCore.PlaybackState currentPlaybackState = PlaylistServiceCore.PlaybackState.STOPPED;
    private MediaProgress currentProgress;

    protected abstract Application getApplication();

    protected abstract Class<? extends Service> getMediaServiceClass();

    public abstract int getItemCount();

    public abstract I getItem(int position);

    /** Sets the current position in the queue. */
    public void a(int position) {
        currentPosition = position;
    }

    /** Sets the id of the playlist. */
    public void a(long id) {
        this.id = id;
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    /** Whether an item follows the current one. */
    public boolean i() {
        return currentPosition + 1 < getItemCount();
    }

    public boolean isPreviousAvailable() {
        return currentPosition > 0;
    }

    /** The item at the current position, null when the position is outside the queue. */
    public I getCurrentItem() {
        if (currentPosition >= 0 && currentPosition < getItemCount()) {
            return getItem(currentPosition);
        }
        return null;
    }

    /** Moves to the next item; past the last one there is no current item. */
    public I next() {
        currentPosition = Math.min(currentPosition + 1, getItemCount());
        return getCurrentItem();
    }

    public I previous() {
        currentPosition = Math.max(currentPosition - 1, 0);
        return getCurrentItem();
    }

    /** Starts the service playing the current item from seekPosition (ms), paused if asked. */
    public void seekTo(int seekPosition, boolean startPaused) {
        if (getCurrentItem() == null) {
            return;
        }
        Intent intent = serviceIntent(PlaylistServiceCore.ACTION_START);
        intent.putExtra(PlaylistServiceCore.EXTRA_POSITION, seekPosition);
        intent.putExtra(PlaylistServiceCore.EXTRA_START_PAUSED, startPaused);
        getApplication().startService(intent);
    }

    public void invokePausePlay() {
        getApplication().startService(serviceIntent(PlaylistServiceCore.ACTION_PLAY_PAUSE));
    }

    public void invokeNext() {
        getApplication().startService(serviceIntent(PlaylistServiceCore.ACTION_NEXT));
    }

    public void invokePrevious() {
        getApplication().startService(serviceIntent(PlaylistServiceCore.ACTION_PREVIOUS));
    }

    public void shuffle() {
        getApplication().startService(serviceIntent(PlaylistServiceCore.ACTION_SHUFFLE));
    }

    /** The user started dragging the seek bar. */
    public void startSeek() {
        getApplication().startService(serviceIntent(PlaylistServiceCore.ACTION_SEEK_STARTED));
    }

    /** The user let go of the seek bar at position (ms). */
    public void seekTo(int position) {
        Intent intent = serviceIntent(PlaylistServiceCore.ACTION_SEEK_ENDED);
        intent.putExtra(PlaylistServiceCore.EXTRA_POSITION, position);
        getApplication().startService(intent);
    }

    private Intent serviceIntent(String action) {
        Intent intent = new Intent(getApplication(), getMediaServiceClass());
        intent.setAction(action);
        return intent;
    }

    public void registerPlaylistListener(PlaylistListener<I> listener) {
        playlistListeners.add(listener);
    }

    public void unregisterPlaylistListener(PlaylistListener<I> listener) {
        playlistListeners.remove(listener);
    }

    public void registerProgressListener(PlaybackListener listener) {
        progressListeners.add(listener);
    }

    public void unregisterProgressListener(PlaybackListener listener) {
        progressListeners.remove(listener);
    }

    public PlaylistItemChange<I> getCurrentItemChange() {
        return currentItemChange;
    }

    public PlaylistServiceCore.PlaybackState getCurrentPlaybackState() {
        return currentPlaybackState;
    }

    public MediaProgress getCurrentProgress() {
        return currentProgress;
    }

    /** Called by the service when it starts an item. */
    public void onPlaylistItemChanged(I currentItem, boolean hasNext, boolean hasPrevious) {
        currentItemChange = new PlaylistItemChange<>(currentItem, hasNext, hasPrevious);
        for (PlaylistListener<I> listener : new ArrayList<>(playlistListeners)) {
            listener.onPlaylistItemChanged(currentItem, hasNext, hasPrevious);
        }
    }

    /** Called by the service when its state changes. */
    public void onPlaybackStateChanged(PlaylistServiceCore.PlaybackState playbackState) {
        currentPlaybackState = playbackState;
        for (PlaylistListener<I> listener : new ArrayList<>(playlistListeners)) {
            listener.onPlaybackStateChanged(playbackState);
        }
    }

    /** Called by the service about once a second while playing, and on pause and seek. */
    public void onProgressUpdated(MediaProgress progress) {
        currentProgress = progress;
        for (PlaybackListener listener : new ArrayList<>(progressListeners)) {
            listener.onProgressUpdated(progress);
        }
    }
}
