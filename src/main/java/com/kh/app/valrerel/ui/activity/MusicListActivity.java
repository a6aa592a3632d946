/*
 * Shows one singer's songs in a list that can be refreshed by swiping. launch puts the singer's
 * id, name and avatar into the intent; onCreate reads the name and avatar for the toolbar and
 * cover, and loadData reads the id. loadData checks the network first, then loadSongs fetches the
 * songs and merges them into the adapter. The progress bar is shown before the request and hidden
 * in its callback. Offline, a toast appears, and the no-connection image shows only if no songs
 * are listed yet. Tapping a row plays from the adapter's list; the row menu opens song options.
 */
package com.kh.app.valrerel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrerel.api.callback.ChannelListCallback;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.AbstractMusicListBinding;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.helper.image.ImageLoader;
import com.kh.app.valrerel.model.Singer;
import com.kh.app.valrerel.singer.SingerByIdRequest;
import com.kh.app.valrerel.utils.DpUtils;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

import org.json.JSONArray;
import org.json.JSONException;

public class MusicListActivity extends BaseDrawerActivity {
    private SongItemPresenter adapter;
    private AbstractMusicListBinding binding;

    /**
     * The extra keys "Id", "SingerName" and "SingerAvatar" must match the keys read in onCreate
     * and loadData, or the screen opens with no title, cover or songs.
     */
    public static void launch(Activity activity, Singer singer) {
        Intent intent = new Intent(activity, MusicListActivity.class);
        intent.putExtra("Id", singer.getId());
        intent.putExtra("SingerName", singer.getName());
        intent.putExtra("SingerAvatar", singer.getAvatar());
        activity.startActivity(intent);
    }

    /**
     * Fetches the singer's songs into the adapter. Nothing in this method clears the adapter: a
     * song already listed is replaced in place, a new one appended.
     */
    private void loadSongs(String singerId) {
        SingerByIdRequest request = new SingerByIdRequest(this);
        request.setKey(singerId);
        request.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception ex, JSONArray songs) {
                // Either branch hides the progress bar; on failure the songs already listed stay
                // as they were.
                if (ex == null) {
                    setLoading(false);
                    for (int i = 0; i < songs.length(); i++) {
                        // A malformed entry is logged and skipped, so the remaining songs still
                        // load.
                        try {
                            SongItem song = new SongItem(songs.getJSONObject(i));
                            adapter.addOrReplace(song);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    setLoading(false);
                }
            }
        });
        request.execute();
    }

    private void setLoading(boolean isLoad) {
        if (isLoad) {
            binding.progressbar.setVisibility(View.VISIBLE);
        } else {
            binding.progressbar.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Without extras there is no singer id, so this returns before showing the bar and
            // leaves the no-connection image untouched.
            if (getIntent().getExtras() == null) {
                return;
            }
            setLoading(true);
            loadSongs(getIntent().getExtras().getString("Id"));
        } else {
            setLoading(false);
            binding.swipeRefresh.setRefreshing(false);
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_LONG).show();
            // Offline with songs already listed, the list is kept and execution falls through to
            // hide the no-connection image.
            if (adapter.items.size() <= 0) {
                binding.imgNoConnection.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached when online with extras, or when offline with at least one song listed.
        binding.imgNoConnection.setVisibility(View.GONE);
    }

    @Override
    protected void onCloseMusicIntent(Intent intent) {
        try {
            // Any exception from the superclass or this check is swallowed, so a bad intent cannot
            // crash the screen.
            super.onCloseMusicIntent(intent);
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.kh.app.valrerel.closemusic")) {
                hideControllerFragment();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected String getTitleKey() {
        // The toolbar title comes from the SingerName extra in onCreate instead of a title key.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_list);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With no extras, the toolbar keeps its default title and the cover gets no image.
        if (getIntent().getExtras() != null) {
            binding.toolbar.setTitle(getIntent().getExtras().getString("SingerName"));
            ImageLoader.loadThumbnail(binding.cover, getIntent().getExtras().getString("SingerAvatar"));
        }

        // The adapter must exist before loadData runs, since the offline path reads adapter.items.
        adapter = new SongItemPresenter();
        binding.setActivity(this);
        adapter.setListener(songMenuListener);
        binding.setViewModel(adapter);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is cleared at once; the progress bar shows loading instead.
                binding.swipeRefresh.setRefreshing(false);
                loadData();
            }
        });
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the song options menu for the tapped song
     */
    private OnItemClickListener<SongItem> songMenuListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem item, View v) {
            new SongOptionsHelper(MusicListActivity.this).showSongMenu(item);
        }
    };

    /**
     * Plays the tapped song from the listed songs
     */
    public OnItemClickListener<SongItem> playClickListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem item, View v) {
            // The tapped song's position becomes the playing index.
            int playIndex = adapter.items.indexOf(item);
            // The shared playing list is set before onPlaySong, so playIndex refers to a position
            // in that same list.
            DpUtils.setPlayingList(adapter.items, playIndex);
            onPlaySong(playIndex);
        }
    };

    /**
     * Return a expression map to choose correct view type(Layout type) for the recyclerView.
     * Only one view type is used here: R.layout.item_binding_song
     */
    public ItemTypeSelector<ItemViewModel> createAdapter() {
        return new CompositeTypeSelector<>(new RangeFilter(1, R.layout.item_binding_song));
    }
}
