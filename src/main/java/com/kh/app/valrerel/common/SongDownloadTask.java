/*
 * Works in two phases on AsyncTask's threads. doInBackground streams the song's music_path URL
 * into a file in the public music folder and returns that file, or null after an IOException.
 * onPostExecute then runs on the main thread: it copies the song's fields into a LocalSong that
 * points at the local file, saves it through RealmManager and sends an UpdateDownloadRequest for
 * the song id.
 */
package com.kh.app.valrerel.common;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.kh.app.valrerel.model.LocalSong;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.realm.RealmManager;
import com.kh.app.valrerel.song.UpdateDownloadRequest;
import com.valrerel.api.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a song's music_path into the music folder in the background, then keeps it as a
 * LocalSong and counts the download on the server. A failed download leaves no file and no record.
 */
public class SongDownloadTask extends AsyncTask<Void, Void, File> {
    /**
     * The application context is kept, so a task that outlives the screen that started it holds no
     * reference to that screen.
     */
    private final Context context;
    private final SongItem song;

    public SongDownloadTask(Context context, SongItem song) {
        this.context = context.getApplicationContext();
        this.song = song;
    }

    @Override
    protected File doInBackground(Void... params) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // The file is named after the URL's last path segment, so a URL ending in /song.mp3 gives
        // song.mp3; a later download with the same name overwrites that file.
        File file = new File(folder, Uri.parse(song.getMusicPath()).getLastPathSegment());
        try {
            // The result of mkdirs is ignored; if the folder cannot be made, FileOutputStream
            // throws and the catch below runs.
            folder.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(song.getMusicPath()).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Disconnects even when reading or writing throws, before the catch deletes the
                // partial file.
                connection.disconnect();
            }
            return file;
        } catch (IOException e) {
            Log.e("SongDownloadTask", "download failed: " + song.getMusicPath(), e);
            // Removes any part already written; returning null makes onPostExecute stop before
            // saving or calling the server.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }
        LocalSong localSong = new LocalSong();
        localSong.setMusicId(song.getId());
        localSong.setMusicTitle(song.getTitle());
        localSong.setMusicDuration(song.getMusicDuration());
        // The record keeps the absolute local path, while the SongItem keeps the remote URL.
        localSong.setMusicPath(file.getAbsolutePath());
        localSong.setAlbums(song.getAlbums());
        localSong.setImageThumb(song.getThumbUrl());
        localSong.setImageAlbum(song.getAlbumImageUrl());
        localSong.setVideoId(song.getVideoId());
        RealmManager.getInstance(context).saveObject(localSong);

        UpdateDownloadRequest request = new UpdateDownloadRequest(context);
        request.setSongId(song.getId());
        request.setCallback(new StringCallback<String>() {
            @Override
            public void onResult(String response) {
                Log.i("Update download", response);
            }
        });
        // The server's reply is only written to the log.
        request.execute();
    }
}
