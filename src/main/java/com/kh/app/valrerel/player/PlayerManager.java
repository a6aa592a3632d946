package com.kh.app.valrerel.player;

import android.app.Application;
import android.app.Service;

import com.kh.app.valrerel.App;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.services.MediaService;
import com.kh.musiclibrary.playlistcore.manager.PlaylistManager;

/**
 * The app's one playlist manager (App.getStore()): the queue of songs, played by MediaService.
 */
public class PlayerManager extends PlaylistManager<SongItem> {

    @Override
    protected Application getApplication() {
        return App.getInstance();
    }

    @Override
    protected Class<? extends Service> getMediaServiceClass() {
        return MediaService.class;
    }
}
