/*
 * Builds one Realm configuration when constructed and opens Realm instances from it to save and
 * read Playlist objects. getInstance keeps the first manager, together with the context it was
 * given, for every later caller.
 */
package com.kh.app.valrerel.realm;

import android.content.Context;
import android.util.Log;

import com.kh.app.valrerel.model.Playlist;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmResults;

public class RealmManager {
    private static RealmManager instance;
    private Context context;
    private RealmConfiguration realmConfig;

    public RealmManager(Context ctx) {
        setContext(ctx);
        initRealm();
    }

    public static RealmManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new RealmManager(ctx);
        }

        return instance;
    }

    private void initRealm() {
        Realm.init(getContext());
        // Because deleteRealmIfMigrationNeeded is set, a schema mismatch makes Realm delete the
        // stored file instead of calling the Migration.
        realmConfig = new RealmConfiguration.Builder()
                .name("AndroidRealm.realm")
                .migration(new Migration())
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .build();

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void savePlaylist(Playlist playlist) {
        saveObject(playlist);
        Log.i("on", "add success");
    }

    /**
     * Copies the model into the Realm as a new managed object within its own write transaction;
     * the caller's object stays unmanaged.
     */
    public <T extends RealmModel> void saveObject(T model) {
        Realm realm = Realm.getInstance(getRealmConfig());
        realm.beginTransaction();
        realm.copyToRealm(model);
        realm.commitTransaction();
    }

    public Realm getRealm() {
        Realm realm = Realm.getInstance(realmConfig);
        return realm;
    }

    public RealmConfiguration getRealmConfig() {
        return realmConfig;
    }

    /**
     * The results are live and tied to the Realm opened on the calling thread, and auto-refresh
     * keeps them current as other writes commit, so they must be read on that thread.
     */
    public RealmResults<Playlist> getAllPlaylists() {
        Realm realm = Realm.getInstance(getRealmConfig());
        realm.setAutoRefresh(true);
        realm.beginTransaction();

        RealmResults<Playlist> playlists = realm.where(Playlist.class).findAll();
        Log.i("On", "user====" + playlists.size());
        realm.commitTransaction();
        return playlists;
    }
}
