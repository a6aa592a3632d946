/*
 * Shows a grid of singers loaded from the server one page at a time, with pull-to-refresh, endless
 * scrolling and a text filter. onCreate builds the grid (two columns, three on tablets), starts
 * the first load through checkNetworkAndLoad, and then attaches an EndlessScrollListener whose
 * onLoadMore asks for the next page. requestSingers sends a request with limit pageSize and offset
 * pageOffset; its callback turns each JSON row into a Singer for the adapter and moves pageOffset
 * forward only when rows arrive. refreshSingers sets the offset back to 0, so the next non-empty
 * reply clears the list before adding rows. Tapping a singer opens MusicListActivity for that
 * singer.
 */
package com.kh.app.valrerel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.adapter.SingerAdapter;
import com.kh.app.valrerel.binding.ActivitySingerBinding;
import com.kh.app.valrerel.common.GridSpacingDecoration;
import com.kh.app.valrerel.model.Singer;
import com.kh.app.valrerel.singer.SingerListRequest;
import com.kh.app.valrerel.utils.DeviceUtils;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.helper.NetworkHelper;
import com.valrerel.api.recycler.listener.EndlessScrollListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingerActivity extends BaseDrawerActivity {

    /**
     * Number of rows asked for per request; also the step pageOffset grows by after each non-empty
     * reply.
     */
    private int pageSize = 30;
    /**
     * Offset of the next page to ask for; 0 means the next non-empty reply replaces the list
     * instead of extending it, e.g. after two pages it is 60.
     */
    private int pageOffset = 0;
    private SingerAdapter adapter;
    private EndlessScrollListener scrollListener;
    private int spanCount = 2;
    private ActivitySingerBinding binding;

    private void openSingerSongs(Singer singer) {
        MusicListActivity.launch(this, singer);
    }

    private void setLoadingVisible(boolean visible) {
        binding.progressBar.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    /**
     * Starts a request when the connectivity status is positive; offline, it hides the spinner and
     * shows a toast instead of requesting.
     */
    private void checkNetworkAndLoad() {
        if (NetworkHelper.getConnectivityStatus(this) > 0) {
            requestSingers();
        } else {
            setLoadingVisible(false);
            Toast.makeText(this, getResources().getString(R.string.noInternet),
                    Toast.LENGTH_SHORT).show();
            // The empty view only stays visible when nothing has been loaded yet
            if (adapter.getItemCount() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached after a request starts, or offline when rows are already listed, so the old rows
        // stay on screen without the empty view over them.
        binding.emptyView.setVisibility(View.GONE);
    }

    private void requestSingers() {
        setLoadingVisible(true);
        SingerListRequest request = new SingerListRequest(this);
        request.setLimit(pageSize);
        request.setOffset(pageOffset);
        // Final copy of the offset this request was sent with, so the callback can compare it with
        // the field's value when the reply arrives.
        final int requestOffset = pageOffset;
        request.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception e, JSONArray array) {
                if (e == null) {
                    setLoadingVisible(false);
                    // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                    if (requestOffset != pageOffset) return;
                    // An empty reply leaves pageOffset unchanged, so the next scroll asks for the
                    // same offset again.
                    if (array.length() > 0) {
                        // Offset 0 means the first page, or the first page after a refresh, so old
                        // rows are cleared before the new ones go in.
                        if (pageOffset == 0) {
                            adapter.clearItems();
                        }
                        // Moves forward by the full pageSize before parsing, e.g. a reply for
                        // offset 30 sets it to 60 even if some rows fail to parse.
                        pageOffset += pageSize;
                        JSONObject object;
                        for (int i = 0; i < array.length(); i++) {
                            // A row missing id, singer_name or imageAvatar throws here and only
                            // that singer is skipped; the rest of the page is still added.
                            try {
                                object = array.getJSONObject(i);
                                Singer singer = new Singer();
                                singer.setId(object.getString("id"));
                                singer.setName(object.getString("singer_name"));
                                singer.setImageAvatar(object.getString("imageAvatar"));
                                adapter.addItem(singer);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                } else {
                    // On a failed request only the spinner is hidden; the offset stays put, so a
                    // later scroll or refresh asks for the same page.
                    setLoadingVisible(false);
                }
            }
        });
        request.execute();
    }

    /**
     * Stops the swipe indicator at once rather than when the reply comes back; the regular
     * progress bar shows loading instead.
     */
    private void refreshSingers() {
        binding.swipeRefreshLayout.setRefreshing(false);
        pageSize = 30;
        pageOffset = 0;
        setLoadingVisible(false);
        checkNetworkAndLoad();
        // Resets the endless listener so scrolling can again trigger onLoadMore for pages after
        // the fresh first page.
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
        } catch (Exception ex) {

        }
    }

    @Override
    protected String getTitleKey() {
        return "អ្នកចំរៀង";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_singer);
        try {
            setupToolbarAndDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.swipeRefreshLayout.setOnRefreshListener(() -> refreshSingers());
        adapter = new SingerAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(singer -> openSingerSongs(singer));
        if (DeviceUtils.isTablet(this)) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, DpUtils.dpToPx(10, this), true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first load starts before the scroll listener exists, so that listener can only ask
        // for later pages.
        checkNetworkAndLoad();
        // The cast relies on the GridLayoutManager set on the list a few lines above.
        scrollListener = new EndlessScrollListener((GridLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                requestSingers();
            }

        };
        binding.recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search)
                .getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the adapter's loaded rows as the text changes; submitting the query does
                // nothing beyond this.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
