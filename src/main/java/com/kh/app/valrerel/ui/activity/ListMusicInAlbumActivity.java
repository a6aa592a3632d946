/*
 * Shows the songs of one album, fetched over the network, with the album's name and image in the
 * toolbar. launch packs the album's id, name and image into intent extras. onCreate binds a
 * SongItemPresenter to the layout, starts loadTracks for the id and applies the album info.
 * loadTracks runs a MusicAlbumByIdRequest whose callback builds a SongItem from each JSON object
 * in the result and adds it to the presenter. Swipe-to-refresh repeats that load when a network is
 * available, and otherwise shows a toast and, for an empty list, a no-connection image.
 */
package com.kh.app.valrerel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.AlbumMusicListBinding;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.album.MusicAlbumByIdRequest;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.helper.image.ImageLoader;
import com.kh.app.valrerel.model.Album;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

import org.json.JSONArray;
import org.json.JSONException;

public class ListMusicInAlbumActivity extends BaseDrawerActivity {
    private AlbumMusicListBinding binding;

    private SongItemPresenter adapter;
    /**
     * Set on the presenter in onCreate, so tapping a row builds a fresh SongOptionsHelper and
     * opens its song menu for that row's song.
     */
    private OnItemClickListener<SongItem> itemClickListener
            = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(final SongItem song, View view) {
            SongOptionsHelper optionsHelper = new SongOptionsHelper(ListMusicInAlbumActivity.this);
            optionsHelper.showSongMenu(song);
        }
    };

    /**
     * The extra keys "Id", "AlbumName" and "AlbumImage" are read back by onCreate, the refresh
     * listener and applyAlbumInfo, so a key renamed here must be renamed in all three.
     */
    public static void launch(Activity activity, Album album) {
        Intent intent = new Intent(activity, ListMusicInAlbumActivity.class);
        intent.putExtra("Id", album.getId());
        intent.putExtra("AlbumName", album.getAlbumName());
        intent.putExtra("AlbumImage", album.getAlbumImage());

        activity.startActivity(intent);
    }

    @Override
    protected void onCloseMusicIntent(Intent intent) {
        try {
            super.onCloseMusicIntent(intent);
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("com.kh.app.valrerel.closemusic")) hideControllerFragment();
        } catch (Exception e) {
        }
    }

    @Override
    protected String getTitleKey() {
        // No title key here; the toolbar title comes from the album name in applyAlbumInfo.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_list_music_from_album);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new SongItemPresenter();
        binding.setActivity(this);
        // The presenter gets its click listener before it is handed to the binding as the model.
        adapter.setListener(itemClickListener);
        binding.setModel(adapter);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a network, the refresh hides the progress bar and reloads by the Id extra;
                // loadTracks then stops the swipe indicator and shows the bar again until its
                // callback runs.
                if (NetworkUtils.isNetworkAvailable(ListMusicInAlbumActivity.this)) {
                    if (getIntent() == null) return;
                    showLoading(false);
                    if (getIntent().getExtras() != null) {
                        loadTracks(getIntent().getExtras().getString("Id"));
                    }
                } else {
                    showLoading(false);
                    binding.swipeRefresh.setRefreshing(false);
                    Toast.makeText(ListMusicInAlbumActivity.this,
                            getResources().getString(R.string.noInternet), Toast.LENGTH_LONG).show();
                    // When offline and the list is empty, the no-connection image shows and the
                    // return skips the GONE below. When offline with songs already listed, the
                    // code falls through and hides it.
                    if (adapter.items.size() <= 0) {
                        binding.imgNoConnection.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Reached when online, or offline with songs already listed; both hide the
                // no-connection image.
                binding.imgNoConnection.setVisibility(View.GONE);
            }
        });

        // The first load runs only for a non-empty Id extra; a missing or empty id leaves the list
        // empty and sends no request.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("Id")))
            loadTracks(getIntent().getExtras().getString("Id"));

        applyAlbumInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps a RangeFilter built from 1 and the song row layout in a CompositeTypeSelector;
     * LocalTrackActivity builds the same shape with its local-song layout.
     */
    public ItemTypeSelector<ItemViewModel> createAdapter() {
        return new CompositeTypeSelector<>(new RangeFilter(1, R.layout.item_binding_song));
    }

    public OnItemClickListener<SongItem> playListener
            = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(final SongItem song, View view) {
            // indexOf relies on SongItem's equals; a song not found gives -1, which is passed
            // unchanged to setPlayingList and onPlaySong.
            int index = adapter.items.indexOf(song);
            DpUtils.setPlayingList(adapter.items, index);
            onPlaySong(index);
        }
    };

    private void loadTracks(String id) {
        // The swipe indicator is stopped at once and the progress bar stands in for it while the
        // request runs.
        binding.swipeRefresh.setRefreshing(false);
        showLoading(true);
        MusicAlbumByIdRequest request = new MusicAlbumByIdRequest(this);
        request.setKey(id);
        request.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception error, JSONArray result) {
                if (error == null) {
                    showLoading(false);
                    // Nothing in this method clears the list: a refresh replaces the songs
                    // already listed in place and appends the new ones.
                    for (int i = 0; i < result.length(); i++) {
                        try {
                            // A row whose JSON fails is logged and skipped, and the rest of the
                            // array is still added; a result of length 0 adds nothing.
                            adapter.addOrReplace(new SongItem(result.getJSONObject(i)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // On error only the progress bar is hidden; the list keeps whatever it already
                    // held.
                    showLoading(false);
                }
            }
        });
        request.execute();
    }

    private void showLoading(boolean show) {
        binding.progressbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void applyAlbumInfo() {
        // Without extras the toolbar keeps its layout title and image.
        if (getIntent().getExtras() != null) {
            String name = getIntent().getExtras().getString("AlbumName");
            String image = getIntent().getExtras().getString("AlbumImage");
            binding.toolbar.setTitle(name);
            ImageLoader.loadThumbnail(binding.photoImageToolbar, image);
        }
    }
}
