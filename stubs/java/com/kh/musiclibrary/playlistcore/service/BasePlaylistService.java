/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere. This is its playlist service base: on top of the playback in PlaylistServiceCore
 * it keeps the notification (title, artist, artwork, click intent, a lock-screen version) and
 * runs in the foreground while playing. The extending service supplies the images, icons and
 * ids through the obfuscated members the app's MediaService overrides.
 */
package com.kh.musiclibrary.playlistcore.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.kh.musiclibrary.playlistcore.e.b_2;

public abstract class BasePlaylistService extends PlaylistServiceCore {

    private static final String CHANNEL_ID = "com.kh.musiclibrary.playlistcore.playback";

    /** Load the large notification image of item, size pixels wide; then call w(). */
    protected abstract void a(int size, b_2 item);

    /** Load the lock-screen artwork of item; then call x(). */
    protected abstract void a(b_2 item);

    /** The notification id. */
    protected abstract int b();

    /** What a click on the notification opens. */
    protected abstract PendingIntent f();

    /** The large notification image until the item's own has loaded. */
    protected abstract Bitmap g();

    /** The lock-screen artwork until the item's own has loaded. */
    protected abstract Bitmap h();

    /** The notification's small icon. */
    protected abstract int i();

    /** The lock-screen notification's small icon. */
    protected abstract int j();

    /** The item's lock-screen artwork, null until loaded. */
    protected abstract Bitmap k();

    /** The item's large notification image, null until loaded. */
    protected abstract Bitmap l();

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Music playback",
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    @Override
    protected void onItemStarted(b_2 item) {
        a(getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width), item);
        a(item);
    }

    @Override
    protected void onStateChanged(PlaybackState state) {
        if (state == PlaybackState.PLAYING) {
            startForeground(b(), buildNotification());
        } else if (state == PlaybackState.STOPPED) {
            stopForeground(true);
        } else {
            stopForeground(false);
            updateNotification();
        }
    }

    /** The large notification image has loaded. */
    protected void w() {
        updateNotification();
    }

    /** The lock-screen artwork has loaded. */
    protected void x() {
        updateNotification();
    }

    private void updateNotification() {
        if (getCurrentItem() != null && getPlaybackState() != PlaybackState.STOPPED) {
            NotificationManagerCompat.from(this).notify(b(), buildNotification());
        }
    }

    private Notification buildNotification() {
        b_2 item = getCurrentItem();
        Bitmap largeImage = l() != null ? l() : g();
        Bitmap lockScreenArt = k() != null ? k() : h();
        Notification lockScreen = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(j())
                .setLargeIcon(lockScreenArt)
                .setContentTitle(item.getTitle())
                .setContentText(item.getAlbums())
                .build();
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(i())
                .setLargeIcon(largeImage)
                .setContentTitle(item.getTitle())
                .setContentText(item.getAlbums())
                .setContentIntent(f())
                .setOngoing(getPlaybackState() == PlaybackState.PLAYING)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPublicVersion(lockScreen)
                .build();
    }
}
