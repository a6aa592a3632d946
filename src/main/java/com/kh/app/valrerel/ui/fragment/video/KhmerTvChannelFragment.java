/*
 * Shows a grid of channels fetched page by page and hands a playable SongInfo to a listener when a
 * channel is tapped. setupViews builds the grid, wires pull-to-refresh and the scroll listener,
 * and starts the first load. Every load, whether first, refreshed or triggered by scrolling, goes
 * through checkStatusAndLoad, which calls loadChannels only when the status reply is 1. The scroll
 * listener, resetPaging and the loadChannels callback share the paging state: offset,
 * lastLoadedPosition, loading and the scroll counts. A tapped item whose url lacks "http" is
 * resolved through fetchVideoUrl before the listener sees it.
 */
package com.kh.app.valrerel.ui.fragment.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.adapter.VideoAdapter;
import com.kh.app.valrerel.base.BaseFragment;
import com.kh.app.valrerel.binding.FragmentKhmertvChannelBinding;
import com.kh.app.valrerel.common.GridSpacingDecoration;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.listener.ItemCallback;
import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.model.SongInfo;
import com.kh.app.valrerel.model.VideoItem;
import com.kh.app.valrerel.remote.request.ChannelListRequest;
import com.kh.app.valrerel.remote.request.DisableTvRequest;
import com.kh.app.valrerel.services.base.ResultCallback;
import com.kh.app.valrerel.services.request.VideoInfoRequest;
import com.kh.app.valrerel.ui.fragment.SongPlayListener;
import com.kh.app.valrerel.utils.DeviceUtils;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.callback.StatusCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class KhmerTvChannelFragment extends BaseFragment {
    private FragmentKhmertvChannelBinding binding;
    /**
     * Rows asked for per request, and also the step that offset advances by after each non-empty
     * page.
     */
    private int channelPageSize = 30;
    private String title;
    /**
     * Row offset sent with the next channel request: 0, then 30, 60 and so on.
     */
    private int offset = 0;
    /**
     * First-visible position recorded when paging was last re-armed; scrolling past it clears
     * loading again.
     */
    private int lastLoadedPosition = 0;
    /**
     * Blocks scroll-triggered loads while true; it starts true, so no scroll load fires until the
     * user scrolls past lastLoadedPosition.
     */
    private boolean loading = true;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * A page is requested once the first visible item comes within this many rows of the last
     * scrollable start position.
     */
    private int loadThreshold = 5;
    private VideoAdapter adapter;
    /**
     * Set from the attaching context in onAttach, and stays null if that context does not
     * implement SongPlayListener.
     */
    private SongPlayListener host;
    /**
     * itemSelectListener comes from setItemSelectListener and receives each selection;
     * hostCallback is cast from the attaching context in onAttach.
     */
    private ItemCallback<SongInfo> itemSelectListener, hostCallback;

    /**
     * Treats the item's url as a video id, requests its info with format 34, and passes on a copy
     * of the item carrying the url of the first "videos" entry. An empty "videos" array sends
     * nothing, and a missing key or a null result is caught and only logged, so the tap then has
     * no visible effect.
     */
    private void fetchVideoUrl(SongInfo item) {
        VideoInfoRequest request = new VideoInfoRequest(getContext());
        request.setVideoId(item.getUrl());
        request.setFormat(34);
        request.setListener(new ResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                try {
                    JSONArray jsonArray = result.getJSONArray("videos");
                    if (jsonArray.length() > 0) {
                        String url = jsonArray.getJSONObject(0).getString("url");
                        // A fresh SongInfo keeps the id, thumbnail and title but replaces the
                        // id-as-url with the fetched url.
                        SongInfo songInfo = new SongInfo();
                        songInfo.setId(item.getId());
                        songInfo.setThumbnail(item.getThumbnail());
                        songInfo.setUrl(url);
                        songInfo.setTitle(item.getTitle());
                        if (itemSelectListener != null)
                            itemSelectListener.onItemSelected(songInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.execute();
    }

    /**
     * Reads binding, so it works only after onCreateView has set it.
     */
    private void showProgress(boolean state) {
        binding.progressBar.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests channelPageSize rows starting at offset and appends them to the adapter.
     * requestOffset keeps the offset the request was sent with, so the callback can see whether
     * paging has moved on. Example: two scroll triggers both send offset 0; the first reply moves
     * offset to 30, and the second reply, still tagged 0, is dropped.
     */
    private void loadChannels() {
        showProgress(true);
        ChannelListRequest request = new ChannelListRequest(getContext());
        request.setLimit(channelPageSize);
        request.setOffset(offset);
        final int requestOffset = offset;
        request.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception error, JSONArray result) {
                if (error == null) {
                    // The bar is hidden before the stale check, so even a dropped page clears it.
                    showProgress(false);
                    // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                    if (requestOffset != offset) return;
                    if (result.length() > 0) {
                        // Offset advances by the full page even when fewer rows come back or some
                        // fail to parse. An empty page leaves offset unchanged, so a later scroll
                        // asks for the same offset again.
                        offset += channelPageSize;
                        for (int i = 0; i < result.length(); i++) {
                            // Each row is parsed on its own: a row missing id, channel_name,
                            // channel_url or channel_image is logged and skipped, and the
                            // remaining rows are still added.
                            try {
                                JSONObject object = result.getJSONObject(i);
                                VideoItem item = new VideoItem();
                                item.setId(object.getString("id"));
                                item.setTitle(object.getString("channel_name"));
                                item.setUrl(object.getString("channel_url"));
                                item.setThumbnail(object.getString("channel_image"));
                                adapter.addItem(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else
                    showProgress(false);
            }
        });

        request.execute();

    }

    /**
     * Restores the starting paging values. The next load then asks for offset 0, and loading stays
     * set until the first visible position passes 0.
     */
    private void resetPaging() {
        offset = 0;
        lastLoadedPosition = 0;
        loading = true;
        totalItemCount = 0;
        visibleItemCount = 0;
        firstVisibleItem = 0;

    }

    private void setupViews() {

        // Pull-to-refresh hides its own indicator at once and leaves loading feedback to the
        // progress bar.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.swipeRefreshLayout.setRefreshing(false);
                if (NetworkUtils.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
                    // The adapter is cleared and paging reset before the status check, so the
                    // reload starts at offset 0 and any reply still tagged with an older offset is
                    // dropped.
                    adapter.clear();
                    resetPaging();
                    checkStatusAndLoad();
                    // Hides the bar right after the check starts; loadChannels shows it again once
                    // the status check passes.
                    showProgress(false);
                } else {
                    showProgress(false);
                    Toast.makeText(getContext(), getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    // Offline with rows already shown, the list stays and only the toast appears.
                    // Offline with an empty list, the no-internet view is shown instead.
                    if (adapter.getItemCount() <= 0) {
                        binding.noInternetView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                binding.noInternetView.setVisibility(View.GONE);
            }
        });

        adapter = new VideoAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<VideoItem>() {
            @Override
            public void onItemClick(VideoItem item) {
                SongInfo info = new SongInfo();
                info.setId(item.getId());
                info.setThumbnail(item.getThumbnail());
                info.setUrl(item.getUrl());
                info.setTitle(item.getTitle());
                // A url without "http" is a video id whose stream url is fetched first
                if (!item.getUrl().contains("http")) {
                    fetchVideoUrl(info);
                } else if (itemSelectListener != null)
                    itemSelectListener.onItemSelected(info);
            }
        });
        // Two columns on phones and three on tablets; the spacing decoration gets the same span,
        // so the gaps line up with the columns.
        int span = 2;
        if (DeviceUtils.isTablet(Objects.requireNonNull(getContext())))
            span = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), span);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The 10 dp gap is converted to pixels for the screen density before the decoration uses
        // it.
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(span, DpUtils.dpToPx(10, getContext()), true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Counts the attached child views, not the adapter rows; totalItemCount below
                // holds the row count.
                visibleItemCount = recyclerView.getChildCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                // While loading is true, the first scroll that moves the first visible position
                // past lastLoadedPosition clears the flag and records that position. A page
                // arriving never clears it.
                if (loading && firstVisibleItem > lastLoadedPosition) {
                    loading = false;
                    lastLoadedPosition = firstVisibleItem;
                }

                // Load the next page once the end of the list comes near
                if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem + loadThreshold) {
                    // Example with 30 rows and 8 attached views: 30 - 8 = 22, so a first visible
                    // position of 17 or more (22 <= 17 + 5) requests the next page.
                    checkStatusAndLoad();
                    // Set right after the request, so further scroll events queue no more pages
                    // until the flag is cleared again.
                    loading = true;
                }
            }
        });
        // The first load follows the same network and empty-list rules as a refresh.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            checkStatusAndLoad();

        } else {
            showProgress(false);
            Toast.makeText(getContext(), getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
            if (adapter.getItemCount() <= 0) {
                binding.noInternetView.setVisibility(View.VISIBLE);
                return;
            }
        }
        binding.noInternetView.setVisibility(View.GONE);
    }

    /**
     * Gate for every load: loadChannels runs only when the reply's "status" is 1. Any other value,
     * or a reply without an integer status (logged), loads nothing.
     */
    private void checkStatusAndLoad() {
        DisableTvRequest request = new DisableTvRequest(getContext());
        request.setCallback(new StatusCallback() {
            @Override
            public void onComplete(Exception error, JSONObject result) {
                // A failed request gives (exception, null): nothing to check.
                if (error != null)
                    return;
                try {
                    if (result.getInt("status") == 1)
                        loadChannels();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        request.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_khmertv_channel, container,
                        false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        // Null until setTitle is called.
        return title;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement SongPlayListener and ItemCallback. If a cast fails, the
            // exception is only logged, leaving host and hostCallback null, or just hostCallback.
            // Because of erasure, the second cast checks only the ItemCallback type, not its
            // SongInfo argument.
            host = (SongPlayListener) context;
            hostCallback = (ItemCallback<SongInfo>) host;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        resetPaging();
    }

    /**
     * The callback receives a SongInfo whose url either contains "http" or was fetched by
     * fetchVideoUrl; it is not called when that fetch fails.
     */
    public void setItemSelectListener(ItemCallback<SongInfo> callback) {
        itemSelectListener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs onAttach again with the fragment's context, repeating super.onAttach and the host
        // casts.
        onAttach(requireContext());
    }

    public void setTitle(String title) {
        // Only stored; getTitle returns it.
        this.title = title;
    }
}
