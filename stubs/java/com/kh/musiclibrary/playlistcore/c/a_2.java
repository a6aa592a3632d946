/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere. This is its audio focus helper: it asks the system for audio focus and tells its
 * callback (the nested a_3, the name the app's service implements) when focus comes and goes.
 */
package com.kh.musiclibrary.playlistcore.c;

import android.content.Context;
import android.media.AudioManager;

public class a_2 implements AudioManager.OnAudioFocusChangeListener {

    /** Audio focus callback. */
    public interface a_3 {
        void onAudioFocusGained();

        void onAudioFocusLost(boolean canDuckAudio);
    }

    private final AudioManager audioManager;
    private final a_3 callback;

    public a_2(Context context, a_3 callback) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.callback = callback;
    }

    public void requestFocus() {
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                callback.onAudioFocusGained();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                callback.onAudioFocusLost(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                callback.onAudioFocusLost(true);
                break;
            default:
                break;
        }
    }
}
