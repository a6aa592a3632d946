/*
 * Shows server albums in a paged grid with search, pull-to-refresh and tap-to-open. fetchAlbums
 * asks for pageSize rows starting at offset; its callback parses each JSON row into an Album and
 * moves offset forward by one page. An EndlessScrollListener calls fetchAlbums for later pages,
 * while resetAndReload sets offset back to 0 so the next page with rows replaces the list.
 * loadAlbums checks connectivity first and shows a no-connection image only when nothing is
 * listed.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.adapter.ServerAlbumAdapter;
import com.kh.app.valrerel.binding.MainBinding;
import com.kh.app.valrerel.common.GridSpacingDecoration;
import com.kh.app.valrerel.model.Album;
import com.kh.app.valrerel.song.AlbumListRequest;
import com.kh.app.valrerel.utils.DeviceUtils;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.helper.NetworkHelper;
import com.valrerel.api.recycler.listener.EndlessScrollListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAlbumActivity extends BaseDrawerActivity {
    private MainBinding binding;
    private ServerAlbumAdapter adapter;
    private EndlessScrollListener scrollListener;
    /**
     * offset is the first row of the next page; it advances by pageSize only when a page with rows
     * arrives, and is set back to 0 only by resetAndReload.
     */
    private int pageSize = 30, offset = 0;

    /**
     * Open the music list of an album
     */
    private void openAlbum(Album album) {
        ListMusicInAlbumActivity.launch(this, album);
    }

    /**
     * Set loading
     */
    private void setLoading(boolean isLoading) {
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void loadAlbums() {
        // A status above zero starts a fetch. Otherwise a snackbar is shown and the list is left
        // as it is.
        if (NetworkHelper.getConnectivityStatus(this) > 0) {
            //if has internet
            fetchAlbums();
        } else {
            //if no net work
            setLoading(false);
            Snackbar.make(binding.albumList, getResources().getString(R.string.noInternet), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            // With albums already shown, only the snackbar appears; the early return keeps the
            // no-connection image visible when the list is empty.
            if (adapter.getAlbumCount() > 0) {
                //do nothing
            } else {
                //show image no connection
                binding.imgNoConnection.setVisibility(View.VISIBLE);
                return;
            }
        }
        binding.imgNoConnection.setVisibility(View.GONE);
    }

    private void fetchAlbums() {
        setLoading(true);
        AlbumListRequest request = new AlbumListRequest(this);
        request.setLimit(pageSize);
        request.setOffset(offset);
        // Captured at send time so the callback can tell whether offset has moved since this
        // request left.
        final int requestOffset = offset;
        request.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception exception, JSONArray result) {
                if (exception == null) {
                    //no error
                    setLoading(false);
                    // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                    if (requestOffset != offset) return;
                    // An empty page changes nothing; offset stays put, so the next scroll asks for
                    // the same rows again.
                    if (result.length() > 0) {
                        // Clearing only on the first page lets a refresh keep the old albums
                        // visible until new rows arrive.
                        if (offset == 0) {
                            //clear old list
                            adapter.clearAlbums();
                        }
                        // Example: the page sent at offset 0 returns 30 rows and offset becomes
                        // 30; a duplicate request also sent at 0 then finds 0 ≠ 30 and is ignored.
                        offset += pageSize;
                        //has some data
                        for (int i = 0; i < result.length(); i++) {
                            try {
                                JSONObject object = result.getJSONObject(i);
                                Album album = new Album();
                                // getString throws JSONException for a missing key, which skips
                                // only this album.
                                album.setId(object.getString("id"));
                                album.setTitle(object.getString("title_album"));
                                album.setImageUrl(object.getString("images_album"));
                                adapter.addAlbum(album);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        //no more data
                    }
                } else {
                    //some error
                    setLoading(false);
                }
            }
        });
        request.execute();
    }

    /**
     * Reload 30 new data and refresh all
     */

    private void resetAndReload() {
        // The refresh spinner stops at once; fetchAlbums shows the progress bar on its own when a
        // request starts.
        binding.swipeRefresh.setRefreshing(false);
        setLoading(false);
        //reset offset
        pageSize = 30;
        offset = 0;
        //reload ui and scroll listener
        loadAlbums();
        // The scroll listener is reset after the reload starts so that later scrolls ask for pages
        // again from the new offset.
        scrollListener.reset();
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
        return "អាល់ប៊ុមថ្មីៗ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_list_all_album);
        try {
            // A failure while setting up the toolbar or drawer is printed, and the screen still
            // builds its list.
            setupToolbarAndDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.swipeRefresh.setOnRefreshListener(() -> resetAndReload());
        adapter = new ServerAlbumAdapter(this);
        binding.albumList.setAdapter(adapter);
        adapter.setOnAlbumClickListener((album) -> openAlbum(album));
        // Two columns on phones and three on tablets; the same count is passed to the spacing
        // decoration so gaps match the columns.
        int spanCount = 2;
        if (DeviceUtils.isTablet(this)) {
            spanCount = 3;
        }
        //setup grid view
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.albumList.setLayoutManager(gridLayoutManager);
        //add space decoration
        binding.albumList.addItemDecoration(new GridSpacingDecoration(spanCount, DpUtils.dpToPx(10, this), true));
        binding.albumList.setItemAnimator(new DefaultItemAnimator());
        //load all albums
        loadAlbums();
        //add endless loop
        scrollListener = new EndlessScrollListener((GridLayoutManager) binding.albumList.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Later pages go straight to fetchAlbums, without the connectivity check that
                // loadAlbums does.
                fetchAlbums();
            }
        };
        binding.albumList.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_search, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search)
                .getActionView();
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is filtered on every keystroke; returning false leaves the
                // SearchView's own handling in place.
                adapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return super.onCreateOptionsMenu(menu);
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
}
