/*
 * One-way flags of the music scan, kept in the private "scan_prefs" preferences file.
 */
package com.kh.app.valrerel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the device music scan, kept in SharedPreferences.
 */
public class ScanPrefs {
    private final SharedPreferences preferences;

    private ScanPrefs(Context context) {
        preferences = context.getSharedPreferences("scan_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Makes a new wrapper on each call; every wrapper reads and writes the same file.
     */
    public static ScanPrefs getInstance(Context context) {
        return new ScanPrefs(context);
    }

    public boolean isBlacklistInitialized() {
        return preferences.getBoolean("blacklist_initialized", false);
    }

    /**
     * apply updates the value in memory at once and writes it to disk in the background; nothing
     * here resets it.
     */
    public void setBlacklistInitialized() {
        preferences.edit().putBoolean("blacklist_initialized", true).apply();
    }
}
