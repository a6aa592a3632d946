package com.kh.app.valrerel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.kh.app.valrerel.App;
import com.kh.app.valrerel.model.SongItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the playing list, and small helpers for sizes and text.
 */
public final class DpUtils {

    private static List<SongItem> playlist = new ArrayList<>();

    private DpUtils() {
    }

    /**
     * Makes a copy of songs the playing list, with index as the current song, and hands it to the
     * player. The list shown on screen stays as it is when the player shuffles its copy.
     */
    public static void setPlayingList(List<SongItem> songs, int index) {
        playlist = new ArrayList<>(songs);
        App.getStore().a(playlist, index);
    }

    /** The playing list: the player's queue itself. */
    public static List<SongItem> getPlaylist() {
        return playlist;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** URL-encodes text for a query string. */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Milliseconds as m:ss, the form the server gives song durations in; 245000 gives "4:05". */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
