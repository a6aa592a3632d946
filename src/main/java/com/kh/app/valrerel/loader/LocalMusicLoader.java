/*
 * search asks MediaStore for audio rows whose title matches the query and builds a LocalSongInfo
 * from each row. A row is kept only when isBlacklisted finds none of its file's parent folders in
 * BlacklistDatabase.
 */
package com.kh.app.valrerel.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.kh.app.valrerel.database.BlacklistDatabase;
import com.kh.app.valrerel.media.model.LocalSongInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the device's music from MediaStore, leaving out the files under a blacklisted folder.
 */
public class LocalMusicLoader {

    /**
     * The tracks whose title contains the query, by title.
     */
    public static ArrayList<LocalSongInfo> search(Context context, String query) {
        ArrayList<LocalSongInfo> songs = new ArrayList<>();
        // The projection order fixes the column indexes read below: 0 id, 1 title, 2 duration, 3
        // data path, 4 album; the results are sorted by title.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM},
                MediaStore.Audio.Media.TITLE + " LIKE ?", new String[]{"%" + query + "%"},
                MediaStore.Audio.Media.TITLE);
        // A null cursor gives an empty list instead of an exception.
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            LocalSongInfo song = new LocalSongInfo();
            song.id = cursor.getLong(0);
            song.title = cursor.getString(1);
            song.duration = cursor.getLong(2);
            song.path = cursor.getString(3);
            song.album = cursor.getString(4);
            if (!isBlacklisted(context, song.path)) {
                songs.add(song);
            }
        }
        cursor.close();
        return songs;
    }

    /**
     * True when the file lies in a blacklisted folder or below one.
     */
    public static boolean isBlacklisted(Context context, String path) {
        BlacklistDatabase blacklist = BlacklistDatabase.getInstance(context);
        // Walks from the file's own folder up to the root, so /sdcard/Music/A/x.mp3 checks A, then
        // Music, then sdcard, then /. getParentFile of the root returns null, which ends the loop.
        for (File folder = new File(path).getParentFile(); folder != null; folder = folder.getParentFile()) {
            if (blacklist.containsPath(folder)) {
                return true;
            }
        }
        return false;
    }
}
