/*
 * Shows productions in a paged grid loaded from the server, and the search box filters it as the
 * user types. loadProductions checks connectivity, then either calls fetchProductions or shows a
 * no-internet snackbar. fetchProductions asks for pageSize rows starting at offset; when the
 * response still matches the current offset, it appends them and moves offset on. The endless
 * scroll listener calls loadProductions for each next page, and refresh sets offset back to 0 so
 * the next result replaces the list. Tapping a tile opens AlbumActivity.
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
import com.kh.app.valrerel.adapter.ProductionAdapter;
import com.kh.app.valrerel.binding.MainDrawerBinding;
import com.kh.app.valrerel.model.Production;
import com.kh.app.valrerel.common.GridSpacingDecoration;
import com.kh.app.valrerel.album.ProductionListRequest;
import com.kh.app.valrerel.utils.DeviceUtils;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.helper.NetworkHelper;
import com.valrerel.api.recycler.listener.EndlessScrollListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductionActivity extends BaseDrawerActivity {
    private MainDrawerBinding binding;
    private ProductionAdapter adapter;
    /**
     * Grid column counts: three on tablets, two otherwise.
     */
    private static final int TWO_COLUMN = 2;
    private static final int THREE_COLUMN = 3;
    private EndlessScrollListener scrollListener;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 30;
    /**
     * Count of rows already received. It moves on only after a non-empty page, and each response
     * is checked against the value captured when its request was sent.
     */
    private int offset = 0;
    private int spanCount = TWO_COLUMN;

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
        return "ផលិតកម្ម";
    }
    private void openAlbum(Production production) {
        AlbumActivity.start(this,production);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_production);
        // A failure here is logged and the screen carries on without the toolbar and drawer setup.
        try {
            setupToolbarAndDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.swipeRefresh.setOnRefreshListener(() -> {
            refresh();
        });
        adapter = new ProductionAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(production -> {
            openAlbum(production);
        });
        // The chosen span count feeds both the layout manager and the spacing decoration, so the
        // gaps match the columns.
        if (DeviceUtils.isTablet(this)){
            spanCount = THREE_COLUMN;
        }else {
            spanCount = TWO_COLUMN;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Spacing is 10 dp converted to pixels for this device.
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, DpUtils.dpToPx(10,this),true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        loadProductions();
        // The cast relies on the GridLayoutManager set just above. The first page is already
        // requested before this listener is attached.
        scrollListener = new EndlessScrollListener(((GridLayoutManager)binding.recyclerView.getLayoutManager())) {
            @Override
            public void onLoadMore() {
                loadProductions();
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change filters the adapter's rows. Returning false leaves the default
                // search handling in place.
                adapter.getFilter().filter(s);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void setLoading(boolean loading) {
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
    /**
     * A connectivity status above 0 starts a request. Offline, the spinner is hidden and a
     * snackbar is shown. If the grid has no items, the empty view is shown and the method returns
     * early so it stays visible.
     */
    private void loadProductions() {
        int network = NetworkHelper.getConnectivityStatus(this);

        if (network > 0) {
            fetchProductions();
        } else {
            setLoading(false);
            Snackbar.make(binding.recyclerView, getResources().getString(R.string.noInternet), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            if (adapter.getItemCount() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Reached when a request has started, or when offline with rows already shown.
        binding.emptyView.setVisibility(View.GONE);
    }
    /**
     * requestOffset captures the offset at send time. For example, the first request asks for 30
     * rows from 0 and, on success, offset becomes 30, so the next scroll asks for rows from 30.
     */
    private void fetchProductions() {
        setLoading(true);
        ProductionListRequest serviceRequest = new ProductionListRequest(this);
        serviceRequest.setLimit(pageSize);
        serviceRequest.setOffset(offset);
        final int requestOffset = offset;
        serviceRequest.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception e, JSONArray result) {
                if (e == null) {
                    setLoading(false);
                    // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                    if (requestOffset != offset) return;
                    // An empty page changes neither the list nor the offset.
                    if (result.length() > 0) {
                        // Old rows are cleared only when the first page's data arrives, so a
                        // refresh does not blank the grid while it waits.
                        if (offset == 0) {
                            adapter.clear();
                        }
                        offset = offset+ pageSize;
                        for (int i = 0; i < result.length(); i++) {
                            try {
                                JSONObject jsonObject = result.getJSONObject(i);
                                Production production = new Production();
                                // A row missing any of the three keys is skipped after its stack
                                // trace is printed; the other rows are still added.
                                production.setId(jsonObject.getString("id"));
                                production.setProductionName(jsonObject.getString("production_name"));
                                production.setProductionImage(jsonObject.getString("production_image"));
                                adapter.addItem(production);

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                } else {
                    // On error only the spinner stops; the offset and rows stay as they were.
                    setLoading(false);
                }
            }
        });
        serviceRequest.execute();
    }
    /**
     * Stops the swipe spinner and goes back to the first page. With offset at 0, any earlier page
     * still in flight with a different offset is dropped by the requestOffset check. The scroll
     * listener is reset so paging starts over.
     */
    private void refresh() {
        binding.swipeRefresh.setRefreshing(false);
        setLoading(false);
        pageSize = 30;
        offset = 0;
        loadProductions();
        scrollListener.reset();
    }
}
