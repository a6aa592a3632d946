/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere. This is the playback half of its playlist service: it takes the manager's
 * commands (intents), plays the manager's current item through the audio player the extending
 * service creates (c()), reports item, state and progress back to the manager, and keeps audio
 * focus. The obfuscated member names are the ones the app's MediaService overrides and calls.
 */
package com.kh.musiclibrary.playlistcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.kh.musiclibrary.playlistcore.data.MediaProgress;
import com.kh.musiclibrary.playlistcore.e.b_2;

public abstract class PlaylistServiceCore extends Service
        implements com.kh.musiclibrary.playlistcore.c.a_2.a_3, com.kh.musiclibrary.playlistcore.a.a_2.Listener {

    public enum PlaybackState {
        RETRIEVING, PREPARING, PLAYING, PAUSED, SEEKING, STOPPED
    }

    public static final String ACTION_START = "com.kh.musiclibrary.playlistcore.START";
    public static final String ACTION_PLAY_PAUSE = "com.kh.musiclibrary.playlistcore.PLAY_PAUSE";
    public static final String ACTION_NEXT = "com.kh.musiclibrary.playlistcore.NEXT";
    public static final String ACTION_PREVIOUS = "com.kh.musiclibrary.playlistcore.PREVIOUS";
    public static final String ACTION_SHUFFLE = "com.kh.musiclibrary.playlistcore.SHUFFLE";
    public static final String ACTION_SEEK_STARTED = "com.kh.musiclibrary.playlistcore.SEEK_STARTED";
    public static final String ACTION_SEEK_ENDED = "com.kh.musiclibrary.playlistcore.SEEK_ENDED";
    public static final String EXTRA_POSITION = "com.kh.musiclibrary.playlistcore.POSITION";
    public static final String EXTRA_START_PAUSED = "com.kh.musiclibrary.playlistcore.START_PAUSED";

    private static final long PROGRESS_INTERVAL_MS = 1000;

    /** Where (ms) the next prepared item starts; -1 for the beginning. */
    protected int t = -1;
    /** Whether the next prepared item starts paused. */
    protected boolean w;

    private com.kh.musiclibrary.playlistcore.a.a_2 player;
    private com.kh.musiclibrary.playlistcore.c.a_2 audioFocus;
    private b_2 currentItem;
    private PlaybackState playbackState = PlaybackState.STOPPED;
    private boolean pausedForSeek;
    private boolean pausedForFocusLoss;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressPoll = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /** A new audio player. */
    protected abstract com.kh.musiclibrary.playlistcore.a.a_2 c();

    /** The volume while another app ducks this one. */
    protected abstract float d();

    /** The playlist manager. */
    protected abstract com.kh.musiclibrary.playlistcore.e.a_2 s();

    /** What onStartCommand returns. */
    public int q() {
        return START_NOT_STICKY;
    }

    /** Told when a new item starts (before it is prepared). */
    protected void onItemStarted(b_2 item) {
    }

    /** Told on every state change. */
    protected void onStateChanged(PlaybackState state) {
    }

    protected b_2 getCurrentItem() {
        return currentItem;
    }

    protected PlaybackState getPlaybackState() {
        return playbackState;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioFocus = new com.kh.musiclibrary.playlistcore.c.a_2(this, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START.equals(action)) {
            t = intent.getIntExtra(EXTRA_POSITION, 0);
            w = intent.getBooleanExtra(EXTRA_START_PAUSED, false);
            T();
        } else if (ACTION_PLAY_PAUSE.equals(action)) {
            performPlayPause();
        } else if (ACTION_NEXT.equals(action)) {
            n();
        } else if (ACTION_PREVIOUS.equals(action)) {
            o();
        } else if (ACTION_SHUFFLE.equals(action)) {
            p();
        } else if (ACTION_SEEK_STARTED.equals(action)) {
            performSeekStarted();
        } else if (ACTION_SEEK_ENDED.equals(action)) {
            performSeekEnded(intent.getIntExtra(EXTRA_POSITION, 0));
        }
        return q();
    }

    /** The current item has played to its end: by default the next one plays. */
    protected void a() {
        n();
        w = false;
    }

    /** Repeat: left to the extending service. */
    protected void m() {
    }

    /** Next: plays the item after the current one, paused if the player was not playing. */
    protected void n() {
        t = 0;
        w = !J();
        s().next();
        T();
    }

    /** Previous: plays the item before the current one, paused if the player was not playing. */
    protected void o() {
        t = 0;
        w = !J();
        s().previous();
        T();
    }

    /** Shuffle: left to the extending service. */
    protected void p() {
    }

    /** Stops playback, drops the notification and stops the service. */
    protected void r() {
        handler.removeCallbacks(progressPoll);
        if (player != null) {
            player.release();
            player = null;
        }
        audioFocus.abandonFocus();
        setPlaybackState(PlaybackState.STOPPED);
        stopSelf();
    }

    /** Plays the manager's current item; with none, stops. */
    protected void T() {
        handler.removeCallbacks(progressPoll);
        currentItem = s().getCurrentItem();
        if (currentItem == null) {
            r();
            return;
        }
        s().onPlaylistItemChanged(currentItem, s().i(), s().isPreviousAvailable());
        onItemStarted(currentItem);
        if (player == null) {
            player = c();
            player.setListener(this);
        } else {
            player.reset();
        }
        setPlaybackState(PlaybackState.RETRIEVING);
        try {
            player.setDataSource(currentItem.getMusicPath());
            setPlaybackState(PlaybackState.PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            // Nothing playable at this path.
            r();
        }
    }

    /** Whether the player is playing. */
    public boolean J() {
        return player != null && player.isPlaying();
    }

    private void startPlayback() {
        audioFocus.requestFocus();
        player.start();
        setPlaybackState(PlaybackState.PLAYING);
        handler.removeCallbacks(progressPoll);
        handler.post(progressPoll);
    }

    private void pausePlayback() {
        player.pause();
        handler.removeCallbacks(progressPoll);
        reportProgress();
    }

    private void performPlayPause() {
        if (J()) {
            pausePlayback();
            setPlaybackState(PlaybackState.PAUSED);
        } else if (player != null && playbackState == PlaybackState.PAUSED) {
            startPlayback();
        } else if (player == null) {
            T();
        }
    }

    private void performSeekStarted() {
        if (J()) {
            pausePlayback();
            pausedForSeek = true;
        }
        setPlaybackState(PlaybackState.SEEKING);
    }

    private void performSeekEnded(int position) {
        if (player == null) {
            return;
        }
        player.seekTo(position);
        if (pausedForSeek) {
            pausedForSeek = false;
            startPlayback();
        } else {
            setPlaybackState(PlaybackState.PAUSED);
            reportProgress();
        }
    }

    private void setPlaybackState(PlaybackState state) {
        playbackState = state;
        s().onPlaybackStateChanged(state);
        onStateChanged(state);
    }

    private void reportProgress() {
        if (player != null) {
            s().onProgressUpdated(new MediaProgress(player.getCurrentPosition(), player.getDuration(),
                    player.getBufferedPercent() / 100f));
        }
    }

    @Override
    public void onPrepared() {
        if (t > 0) {
            player.seekTo(t);
        }
        t = -1;
        if (w) {
            w = false;
            setPlaybackState(PlaybackState.PAUSED);
            reportProgress();
        } else {
            startPlayback();
        }
    }

    @Override
    public void onCompletion() {
        handler.removeCallbacks(progressPoll);
        reportProgress();
        a();
    }

    @Override
    public void onError() {
        r();
    }

    @Override
    public void onAudioFocusGained() {
        if (player == null) {
            return;
        }
        player.setVolume(1f, 1f);
        if (pausedForFocusLoss) {
            pausedForFocusLoss = false;
            startPlayback();
        }
    }

    @Override
    public void onAudioFocusLost(boolean canDuckAudio) {
        if (!J()) {
            return;
        }
        if (canDuckAudio) {
            player.setVolume(d(), d());
        } else {
            pausedForFocusLoss = true;
            pausePlayback();
            setPlaybackState(PlaybackState.PAUSED);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        r();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressPoll);
        if (player != null) {
            player.release();
            player = null;
            audioFocus.abandonFocus();
            setPlaybackState(PlaybackState.STOPPED);
        }
        super.onDestroy();
    }
}
