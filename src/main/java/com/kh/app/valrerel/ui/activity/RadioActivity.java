/*
 * Lists radio stations from the server in a paged list and plays them through the same song player
 * as songs. fetchRadios maps each station onto song fields and adds it to the SongItemPresenter as
 * a SongItem; loadRadios checks the network first. Endless scrolling and swipe refresh share
 * pageSize and offset, and a refresh sets offset to 0 and resets the scroll listener. playListener
 * queues the whole list, and songMenuListener opens the playlist menu for a station.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.binding.RadioBinding;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.radio.RadioListRequest;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.recycler.listener.EndlessScrollListener;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.kh.app.valrerel.helper.filter.RangeFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioActivity extends BaseDrawerActivity {
    private SongItemPresenter adapter;
    /**
     * offset counts stations already received and moves on by pageSize after each non-empty page.
     */
    private int pageSize = 25, offset = 0;
    private RadioBinding binding;
    private EndlessScrollListener scrollListener;
    @Override
    protected void onCloseMusicIntent(Intent intent) {
        try {
            super.onCloseMusicIntent(intent);
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("com.kh.app.valrerel.closemusic")) {
                hideControllerFragment();
            }
        } catch (Exception e) {

        }
    }
    @Override
    protected String getTitleKey() {
        return "ស្តាប់វិទ្យុខ្មែរ";
    }
    private void setLoading(boolean loading) {
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
    /**
     * Registered with the presenter in onCreate. Each tap makes a new SongOptionsHelper for this
     * activity and shows its playlist menu for that station.
     */
    private OnItemClickListener<SongItem> songMenuListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem item, View childView) {
            SongOptionsHelper songOptionsHelper = new SongOptionsHelper(RadioActivity.this);
            songOptionsHelper.showPlaylistMenu(item);
        }
    };

    /**
     * Queues every station shown, with the tapped one's position, then starts playback there.
     */
    public OnItemClickListener<SongItem> playListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem item, View childView) {
            int pos = adapter.items.indexOf(item);
            DpUtils.setPlayingList(adapter.items,pos);
            onPlaySong(pos);
        }
    };
    /**
     * Returns the selector that maps the presenter's items to the radio row layout.
     */
    public ItemTypeSelector<ItemViewModel> createLayoutManager() {
        return new CompositeTypeSelector<>(new RangeFilter(1, R.layout.item_binding_radio));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio);
        adapter = new SongItemPresenter();
        binding.setActivity(this);
        adapter.setListener(songMenuListener);
        // No layout manager is set in this class; the cast below expects a LinearLayoutManager
        // already on the recycler view.
        binding.setViewModel(adapter);
        try {
            setupToolbarAndDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pageSize = 25;
        offset = 0;
        // Stops the swipe spinner, goes back to the first page and resets paging. scrollListener
        // is assigned below, before any refresh can run.
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.swipeRefresh.setRefreshing(false);
                pageSize = 25;
                offset = 0;
                loadRadios();
                scrollListener.reset();
            }
        });

        // Created before the first loadRadios call, so paging is in place when the first page
        // arrives.
        scrollListener = new EndlessScrollListener(((LinearLayoutManager)binding.recyclerView.getLayoutManager())) {
            @Override
            public void onLoadMore() {
                loadRadios();
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        loadRadios();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
    /**
     * Offline, the spinner is hidden and a toast is shown. If no stations are listed, the empty
     * view is shown and the method returns early so it stays visible.
     */
    private void loadRadios() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchRadios();
        } else {
            setLoading(false);
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
            if (adapter.items.size() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                return;
            }
        }
        binding.emptyView.setVisibility(View.GONE);
    }

    /**
     * requestOffset captures the offset at send time. For example, with pageSize 25 the first
     * request asks for 25 rows from 0, and a non-empty result makes the next one ask from 25.
     */
    private void fetchRadios() {
        setLoading(true);
        RadioListRequest serviceRequest = new RadioListRequest(this);
        serviceRequest.setLimit(pageSize);
        serviceRequest.setOffset(offset);
        final int requestOffset = offset;
        serviceRequest.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception e, JSONArray result) {
                // On error the list and offset stay as they were, and only the spinner stops.
                // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                if (e == null && requestOffset == offset) {
                    // A first-page response clears the list even when it is empty, so a refresh
                    // that returns no stations leaves the list empty.
                    if (offset == 0) {
                        adapter.items.clear();
                    }
                    // The offset moves on only after a non-empty page.
                    if (result.length() > 0) offset = offset+ pageSize;
                    for (int i = 0; i < result.length(); i++) {
                        try {
                            JSONObject station = result.getJSONObject(i);
                            // Station fields are copied onto song keys: kh_title becomes the
                            // title, en_title the album line, avatar both images and radio_url the
                            // path to play. music_type is set to 1 for every station.
                            JSONObject object = new JSONObject();
                            object.put("id",station.getString("id"));
                            object.put("music_title",station.getString("kh_title"));
                            object.put("image_album",station.getString("avatar"));
                            object.put("albums",station.getString("en_title"));
                            object.put("image_thumb",station.getString("avatar"));
                            object.put("music_path",station.getString("radio_url"));
                            object.put("music_type",1);
                            adapter.addOrReplace(new SongItem(object));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // The spinner stops after every response, including errors and dropped pages.
                setLoading(false);
            }
        });
        serviceRequest.execute();
    }


}
