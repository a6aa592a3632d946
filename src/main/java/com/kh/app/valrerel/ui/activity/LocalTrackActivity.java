/*
 * Lists on-device tracks handed over through the static tracks field that start sets. onCreate
 * turns each Track into a JSONObject with the same path in its image and music fields and its
 * duration as minutes and seconds, then builds a SongItem from it for the shared
 * SongItemPresenter. Tapping a row opens the playlist menu. playListener turns the presenter's
 * items into the playing list and plays from the tapped song.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.AbstractLocalTrackBinding;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.model.local.Track;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalTrackActivity extends BaseDrawerActivity {
    private AbstractLocalTrackBinding binding;
    /**
     * start() sets this before onCreate runs. It is null when the process was restarted, and then
     * the screen closes back to the album or artist it came from.
     */
    public static List<Track> tracks;

    private SongItemPresenter adapter;

    /**
     * Opens showPlaylistMenu, where the album screen opens showSongMenu.
     */
    private OnItemClickListener<SongItem> itemClickListener
            = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(final SongItem song, View view) {
            SongOptionsHelper optionsHelper = new SongOptionsHelper(LocalTrackActivity.this);
            optionsHelper.showPlaylistMenu(song);
        }
    };

    public OnItemClickListener<SongItem> playListener
            = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(final SongItem song, View view) {
            // A song not found in the presenter gives -1, which is passed unchanged to
            // setPlayingList and onPlaySong.
            int index = adapter.items.indexOf(song);
            DpUtils.setPlayingList(adapter.items, index);
            onPlaySong(index);
        }
    };

    @Override
    protected void onCloseMusicIntent(Intent intent) {
        try {
            super.onCloseMusicIntent(intent);
            if (intent.getAction() == null) return;
            // Only the close-music action hides the controller fragment; a null action returns and
            // any exception is dropped.
            if (intent.getAction().equals("com.kh.app.valrerel.closemusic")) hideControllerFragment();
        } catch (Exception e) {
        }
    }

    @Override
    protected String getTitleKey() {
        // The same title key as MainActivity.
        return "ចំរៀងខ្មែរ";
    }

    /**
     * The list goes through a static field, not the intent, so the screen reads this same list
     * object; a second start replaces it for the next screen.
     */
    public static void start(Context context, List<Track> list) {
        Intent intent = new Intent(context, LocalTrackActivity.class);
        tracks = list;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_local_track);

        // Up navigation shows only when a support action bar exists; the home press is handled in
        // onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }


        adapter = new SongItemPresenter();
        binding.setActivity(this);
        adapter.setListener(itemClickListener);
        binding.setViewModel(adapter);

        // The presenter is already bound by this point, so finishing leaves an empty bound list
        // until the activity closes.
        if (tracks == null) {
            finish();
            return;
        }
        // Each track becomes one row; a JSONException skips only that track, and an empty list
        // adds nothing.
        for (Track track : tracks) {
            try {
                JSONObject object = new JSONObject();
                // The duration in milliseconds as minutes and seconds: 225000 gives "3:45".
                String time = DpUtils.formatDuration((int) track.getDuration());
                // The same path, kept whole through a file uri, fills image_album, image_thumb
                // and music_path.
                Uri uri = Uri.fromFile(new File(track.getPath()));
                // The long id is stored as its decimal string.
                object.put("id", Long.toString(track.getId()));
                object.put("music_title", track.getTitle());
                object.put("music_duration", time);
                object.put("image_album", uri.getPath());
                object.put("albums", track.getAlbum());
                object.put("image_thumb", uri.getPath());
                object.put("music_type", 3);
                object.put("music_path", uri.getPath());
                adapter.addOrReplace(new SongItem(object));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    public ItemTypeSelector<ItemViewModel> createAdapter() {
        // Same selector shape as the album screen, with the local-song row layout.
        return new CompositeTypeSelector<>(new RangeFilter(1, R.layout.item_binding_local_song));
    }
}
