/*
 * Shows the songs saved in the local Realm database as a list and lets the user delete one or make
 * it the phone ringtone. onCreate wires the binding to a SongItemPresenter, gives it
 * songMenuListener, and calls loadDownloadedSongs, which turns every stored LocalSong into a
 * SongItem. Tapping a song opens showSongMenu, whose two entries lead to deleteSong or
 * addAsRingtone. The typeface loaded in onCreate is used for the menu labels and toasts, so those
 * can only be built after onCreate has run. Pull-to-refresh calls loadDownloadedSongs again on the
 * main thread.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.DownloadedBinding;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.model.LocalSong;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.realm.RealmManager;
import com.kh.app.valrerel.utils.CustomTypefaceSpan;
import com.kh.app.valrerel.utils.DpUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadedActivity extends BaseDrawerActivity {
    private DownloadedBinding binding;
    /**
     * Holds the shown songs; loadDownloadedSongs fills items, deleteSong removes from it, and
     * deleteListener uses positions in it as playing indexes.
     */
    private SongItemPresenter adapter;
    /**
     * Null until onCreate loads the font asset; every label span in showSongMenu and showToast
     * reads it.
     */
    private Typeface typeface;
    /**
     * Opens the option menu of a downloaded song
     */
    private OnItemClickListener<SongItem> songMenuListener = new OnItemClickListener<SongItem>() {
        // The view is ignored; any tap on a song row only opens the option menu for that song.
        public void onItemClick(SongItem songItem, View view) {
            showSongMenu(songItem);
        }

        @Override
        public void onClick(SongItem model, View view) {
            onItemClick(model, view);
        }
    };

    /**
     * Builds a two-entry dialog menu whose labels use the app typeface. The order of the items
     * array sets the positions the click switch below tests, so the two must change together.
     */
    private void showSongMenu(final SongItem song) {
        SpannableString deleteLabel = new SpannableString(getString(R.string.delete));
        deleteLabel.setSpan(new CustomTypefaceSpan("", typeface), 0, deleteLabel.length(), 10);

        SpannableString ringtoneLabel = new SpannableString(getString(R.string.add_ring_tune));
        ringtoneLabel.setSpan(new CustomTypefaceSpan("", typeface), 0, ringtoneLabel.length(), 10);

        CharSequence[] items = new CharSequence[]{deleteLabel, ringtoneLabel};
        ArrayAdapter<CharSequence> menuAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // i is the position of the tapped entry in items: 0 is the delete label
                        // and 1 is the ringtone label.
                        switch (i) {
                            case 0:
                                //delete
                                deleteSong(song);
                                break;
                            case 1:
                                //set ringtune
                                addAsRingtone(song);
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }

    private void showToast(String msg) {
        SpannableString s = new SpannableString(msg);
        s.setSpan(new CustomTypefaceSpan("", typeface), 0, s.length(), 10);
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs in one Realm write transaction on the main thread. The song leaves the adapter list
     * first, then its database row, then its audio file. A song with no matching row is still
     * removed from the list and the disk.
     */
    private void deleteSong(final SongItem song) {
        //delete file from realm
        RealmManager realmManager = RealmManager.getInstance(this);
        Realm realm = realmManager.getRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //delete from list UI
                adapter.items.remove(song);
                //remove db
                LocalSong localSong = new LocalSong();
                localSong.setMusicTitle(song.getTitle());
                localSong.setMusicId(song.getId());
                localSong.setMusicDuration(song.getMusicDuration());
                localSong.setMusicPath(song.getMusicPath());
                localSong.setAlbums(song.getAlbums());
                localSong.setImageThumb(song.getThumbUrl());
                localSong.setImageAlbum(song.getAlbumImageUrl());
                localSong.setVideoId(song.getVideoId());

                LocalSong findResult = realm.where(LocalSong.class)
                        .equalTo("music_id", localSong.getMusicId()).findFirst();
                if (findResult != null) findResult.deleteFromRealm();
                try {
                    // File.delete returns false instead of throwing when the file is missing, so a
                    // song whose file is already gone still ends up removed from the list and
                    // database.
                    File file = new File(song.getMusicPath());
                    file.delete();
                } catch (java.lang.OutOfMemoryError e) {
                    Log.e("Error: ", e.getMessage());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Set loading
     */
    private void setLoading(boolean isLoading) {
        binding.progressbar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Registers the song file in MediaStore as a ringtone-only audio entry and makes that entry
     * the default ringtone. Any exception along the way is printed and shown to the user as the
     * error toast instead of the success toast.
     */
    private void addAsRingtone(final SongItem songObj) {
        try {
            File file = new File(songObj.getMusicPath());
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, songObj.getTitle());
            // File.length returns 0 when the file does not exist, so a missing file is still
            // registered, with size 0.
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, songObj.getDescription());
            values.put(MediaStore.Audio.Media.DURATION, 230);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            // Chooses the internal or external audio table from the file path, so the delete and
            // insert below work on the table that holds this path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Removing any earlier row with the same file path first keeps repeated ringtone
            // requests from leaving duplicate MediaStore rows.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?",
                    new String[]{file.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);
            // A null newUri, returned when the insert fails, is passed straight to the settings
            // call.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            showToast(getString(R.string.add_ring_tune_success));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.add_ring_tune_error));
        }
    }

    /**
     * Reads every LocalSong row inside a Realm transaction and adds one SongItem per row through
     * addOrReplace. The empty message is hidden first and shown again only when there are no rows.
     * The progress bar is turned off in both cases.
     */
    private void loadDownloadedSongs() {
        final RealmManager realmManager = RealmManager.getInstance(DownloadedActivity.this);
        final Realm realm = realmManager.getRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                binding.emptydownloadsongItem.setVisibility(View.GONE);
                //Get all download items from local database
                RealmResults<LocalSong> results = realm.where(LocalSong.class).findAll();
                if (results.size() > 0) {
                    //display data
                    for (LocalSong item : results) {
                        try {
                            JSONObject songObject = new JSONObject();
                            // Rebuilding the path through a file Uri gives back the decoded
                            // absolute path, e.g. "/sdcard/Music/a.mp3" stays
                            // "/sdcard/Music/a.mp3".
                            Uri uri = Uri.fromFile(new File(item.getMusicPath()));
                            // These keys are the ones the SongItem JSON constructor reads, so
                            // renaming one here loses that field.
                            songObject.put("id", item.getMusicId());
                            songObject.put("music_title", item.getMusicTitle());
                            songObject.put("music_duration", item.getMusicDuration());
                            songObject.put("image_album", item.getImageAlbum());
                            songObject.put("albums", item.getAlbums());
                            songObject.put("image_thumb", item.getImageThumb());
                            songObject.put("music_type", 4);
                            songObject.put("video_id", item.getVideoId());
                            songObject.put("music_path", uri.getPath());
                            adapter.addOrReplace(new SongItem(songObject));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    //show empty list message
                    binding.emptydownloadsongItem.setVisibility(View.VISIBLE);
                }
                setLoading(false);
            }
        });
    }

    @Override
    protected void onCloseMusicIntent(Intent intent) {
        try {
            super.onCloseMusicIntent(intent);
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.kh.app.valrerel.closemusic")) {
                hideControllerFragment();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected String getTitleKey() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must exist before the adapter and listener are attached to it. The typeface
        // must be loaded before any menu or toast is built. The final load turns off the loading
        // indicator that is set just before it.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_downloaded);
        //adapter create
        adapter = new SongItemPresenter();
        binding.setActivity(this);
        adapter.setListener(songMenuListener);
        binding.setModel(adapter);

        //setup toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setTitle(getResources().getString(R.string.download));
        typeface = Typeface.createFromAsset(getAssets(), "Battambang-Regular.ttf");
        setLoading(true);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner stops at once; the progress bar is not shown again because
                // loadDownloadedSongs runs synchronously.
                binding.swipeRefresh.setRefreshing(false);
                loadDownloadedSongs();
            }
        });
        //load download songs
        setLoading(true);
        loadDownloadedSongs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Plays the tapped song instead of opening the menu; the whole current list becomes the play
     * queue.
     */
    public OnItemClickListener<SongItem> deleteListener = new OnItemClickListener<SongItem>() {
        public void onItemClick(SongItem model, View view) {
            // The tapped song's position becomes the playing index, and the mini player shows it.
            int index = adapter.items.indexOf(model);
            DpUtils.setPlayingList(adapter.items, index);
            DownloadedActivity.this.onPlaySong(index);
        }

        @Override
        public void onClick(SongItem model, View view) {
            onItemClick(model, view);
        }
    };

    /**
     * Maps list item types to layouts through a single RangeFilter, so only the downloaded-song
     * row layout is ever chosen.
     */
    public ItemTypeSelector<ItemViewModel> createItemFactory() {
        return new CompositeTypeSelector<>(
                new RangeFilter(1, R.layout.item_binding_downloaded_song)
        );
    }
}
