/*
 * Playback service built on BasePlaylistService. It supplies the media player, the notification
 * images and intent, and the playlist manager from App.getStore(). It overrides end-of-track and
 * skip handling so the static repeat and shuffle flags take effect. Glide loads the thumbnail and
 * album art into two reusable targets, which store the bitmaps and call w() or x() so the base can
 * read them through l() and k(). requestManager is created in onCreate, so image loads must come
 * after it. A close broadcast is sent on destroy and on task removal.
 */
package com.kh.app.valrerel.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.common.MediaPlayerWrapper;
import com.kh.app.valrerel.player.PlayerManager;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.ui.activity.MainActivity;
import com.kh.app.valrerel.utils.DpUtils;
import com.kh.musiclibrary.playlistcore.service.BasePlaylistService;

import java.util.Collections;
import java.util.Random;

public class MediaService extends BasePlaylistService implements com.kh.musiclibrary.playlistcore.c.a_2.a_3 {

    /**
     * Request code for the notification's PendingIntent in f(). With FLAG_UPDATE_CURRENT the same
     * code reuses one pending intent and updates it.
     */
    private static final int REQUEST_CODE = 332;
    private Bitmap defaultBitmap;
    private Bitmap thumbBitmap;
    private Bitmap albumBitmap;

    /**
     * Static so other screens can read and change them without a service reference. repeatAll,
     * repeatOne and shuffleEnabled drive a(), n(), o(), p() and m() here.
     */
    public static boolean repeatAll;
    public static boolean repeatOne;
    public static boolean shuffleEnabled;
    public static boolean isRepeat;
    public static boolean shuffleChanged;
    /**
     * Overwritten each time c() creates a new player.
     */
    public static int audioSessionId;

    private RequestManager requestManager;
    /**
     * One target per image kind is reused. Glide clears a target's earlier request when a new load
     * goes into it, so a late image for a previous song does not overwrite the new one.
     */
    private ThumbTarget thumbTarget = new ThumbTarget();
    private AlbumArtTarget albumTarget = new AlbumArtTarget();


    /**
     * Carries only the action string, with no extras.
     */
    private void sendCloseBroadcast(){
        Intent intent = new Intent();
        intent.setAction("com.kh.app.valrerel.closemusic");
        sendBroadcast(intent);
    }

    /**
     * With repeat one the current position is fed back to a(int). Otherwise, when i() is true,
     * it shuffles first if enabled, calls n() and returns. With repeat all off playback stops.
     * Else it restarts from index 0. Both non-returning branches reset t and call T().
     */
    @Override
    protected void a() {
        try{
            if(repeatOne){
                int currentIndex = getPlayerManager().getCurrentItemPosition();
                getPlayerManager().a(currentIndex);
                t = 0;
            }else if (getPlayerManager().i()) {
                if (shuffleEnabled) {
                    p();
                }
                n();
                w = false;
                return;
            } else if (!repeatAll) {
                r();
                return;
            } else {

                getPlayerManager().a(0);
                t = 0;
            }

            T();

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    protected void loadThumbnail(int mediaItemPosition, SongItem mediaItem) {
        // The placeholder shows until the bitmap is ready. ThumbTarget then stores it and calls
        // w().
        requestManager.asBitmap().load(mediaItem.getThumbUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_music_thumbnail_new)
                        .centerCrop()).into(thumbTarget);
    }

    @Override
    protected void a(int i, com.kh.musiclibrary.playlistcore.e.b_2 mediaItem) {
        // The cast fails with ClassCastException for any item that is not a SongItem.
        loadThumbnail(i, (SongItem) mediaItem);
    }



    protected void loadAlbumArt(SongItem mediaItem) {
        requestManager.asBitmap().load(mediaItem.getAlbumImageUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_music_thumbnail_new)
                        .centerCrop()).into(albumTarget);
    }

    @Override
    protected void a(com.kh.musiclibrary.playlistcore.e.b_2 mediaItem) {
        loadAlbumArt((SongItem) mediaItem);
    }

    @Override
    protected int b() {
        return 1564;
    }

    @Override
    protected com.kh.musiclibrary.playlistcore.a.a_2 c() {
        // Each call builds a fresh MediaPlayer and stores its audio session id in the static
        // field.
        MediaPlayerWrapper wrapper = new MediaPlayerWrapper(new MediaPlayer());
        audioSessionId = wrapper.getAudioSessionId();
        return wrapper;
    }

    @Override
    protected float d() {
        return 0.1F;
    }

    protected PlayerManager getPlayerManager() {
        return App.getStore();
    }

    @Override
    protected PendingIntent f() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and closes the
        // activities above it, instead of stacking a new copy.
        return PendingIntent.getActivity(getApplicationContext(), REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected Bitmap g() {
        // Decoded on first use and then cached for the life of the service.
        if (this.defaultBitmap == null) {
            this.defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music_thumbnail_new);
        }

        return this.defaultBitmap;
    }

    @Override
    protected Bitmap h() {
        // Always null, unlike g(), k() and l().
        return null;
    }

    @Override
    protected int i() {
        return R.drawable.ic_music_thumbnail_new;
    }

    @Override
    protected int j() {
        return R.drawable.ic_music_thumbnail_new;
    }

    @Override
    protected Bitmap k() {
        return albumBitmap;
    }

    @Override
    protected Bitmap l() {
        return thumbBitmap;
    }

    @Override
    protected void m() {
        // Each call flips repeatAll, after the base handling has run.
        super.m();
        repeatAll ^= true;
    }

    /**
     * With repeat one this re-selects the current entry instead of running the base behaviour.
     * Exceptions are logged and swallowed here, unlike in o().
     */
    @Override
    protected void n() {
        try{
            if(repeatOne){
                int currentIndex = getPlayerManager().getCurrentItemPosition();
                getPlayerManager().a(currentIndex);
                t = 0;
                T();
            }else{
                super.n();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Follows the same repeat-one rule as n(), but any exception here reaches the caller.
     */
    @Override
    protected void o() {

        if(repeatOne){
            int currentIndex = getPlayerManager().getCurrentItemPosition();
            getPlayerManager().a(currentIndex);
            t = 0;
            T();
        }else{
            super.o();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the application context so loads are not tied to any activity's lifecycle.
        // loadThumbnail and loadAlbumArt depend on this being set.
        requestManager = Glide.with(getApplicationContext());

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Removed","Destroy Task");
        sendCloseBroadcast();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        // When J() is true the removal is ignored, and the service neither stops nor broadcasts.
        if(!J()){
            super.onTaskRemoved(rootIntent);
            sendCloseBroadcast();
            Log.i("Removed","Removed Task");
        }

    }

    @Override
    protected void p() {
        // Base handling runs first. The list from getPlaylist() is then shuffled in place with a
        // time seed, the current song is put back at the current index, and the list is handed
        // back with that index.
        super.p();
        try {
            if (shuffleEnabled) {
                SongItem currentItem = getPlayerManager().getCurrentItem();
                // The shuffle works directly on DpUtils.getPlaylist(), so every holder of that
                // list sees the new order.
                Collections.shuffle(DpUtils.getPlaylist(), new Random(System.nanoTime()));
                int currentIndex = getPlayerManager().getCurrentItemPosition();
                // Example: for [A,B,C] with B current at index 1, a shuffle to [C,A,B] puts B at
                // index 2, and swapping 2 and 1 gives [C,B,A], so B stays at 1. If the current
                // item is not in the list, indexOf gives -1, the swap throws, and the exception is
                // printed.
                Collections.swap(DpUtils.getPlaylist(), DpUtils.getPlaylist().indexOf(currentItem), currentIndex);
                getPlayerManager().a(DpUtils.getPlaylist(), currentIndex);
                // The long cast selects the a(long) overload instead of a(int).
                getPlayerManager().a((long) currentIndex);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int q() {
        return 1;
    }

    @Override
    protected void r() {
        super.r();
    }

    @Override
    protected com.kh.musiclibrary.playlistcore.e.a_2 s() {
        // Returns the same manager as getPlayerManager(), so the base class and these overrides
        // share one playlist.
        return getPlayerManager();
    }

    /**
     * Stores the loaded album bitmap for k() and then calls x().
     */
    private class AlbumArtTarget extends SimpleTarget<Bitmap> {

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            albumBitmap = resource;
            x();
        }
    }

    /**
     * Stores the loaded thumbnail for l() and then calls w().
     */
    private class ThumbTarget extends SimpleTarget<Bitmap> {

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            thumbBitmap = resource;
            w();
        }
    }

}
