/*
 * Shows a grid of videos loaded in one request and hands a playable SongInfo to a listener when a
 * video is tapped. setupViews builds the grid, wires pull-to-refresh and starts the first load.
 * Each load, first or refreshed, goes through checkStatusAndLoad, which calls loadVideos only when
 * the status reply is 1. There is no paging: a refresh clears the adapter and requests the whole
 * list again. Each item stores its video id as its url, and a tap on a url without "http" fetches
 * a stream url through fetchVideoUrl before the listener is called.
 */
package com.kh.app.valrerel.ui.fragment.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.adapter.VideoAdapter;
import com.kh.app.valrerel.base.BaseFragment;
import com.kh.app.valrerel.binding.FragmentMProMvBinding;
import com.kh.app.valrerel.common.GridSpacingDecoration;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.listener.ItemCallback;
import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.model.SongInfo;
import com.kh.app.valrerel.model.VideoItem;
import com.kh.app.valrerel.remote.request.DisableTvRequest;
import com.kh.app.valrerel.remote.request.MVideoRequest;
import com.kh.app.valrerel.services.base.ResultCallback;
import com.kh.app.valrerel.services.request.VideoInfoRequest;
import com.kh.app.valrerel.utils.DeviceUtils;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.StatusCallback;
import com.valrerel.api.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class MProMvFragment extends BaseFragment {

    private String title;
    private FragmentMProMvBinding binding;
    /**
     * Receives each selected item; while it is null, taps build a SongInfo but notify no one.
     */
    private ItemCallback<SongInfo> itemSelectListener;
    private VideoAdapter adapter;
    /**
     * Column count, set in setupViews to 3 on tablets and 2 otherwise before the grid is built.
     */
    private int spanCount = 2;

    /**
     * Sends the item's url as a video id with format 34 and forwards a copy of the item carrying
     * the url of the first "videos" entry. An empty array forwards nothing; a missing key or a
     * null result is caught and only logged.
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
                        // The copy keeps the id, thumbnail and title and swaps only the url.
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
     * Parses the string reply as JSON and appends one item per entry of result.data; an empty
     * array adds nothing. All entries share one try block, so the first entry missing id.videoId,
     * snippet.title or snippet.thumbnails.medium.url ends the loop: earlier entries stay added and
     * later ones are dropped.
     */
    private void loadVideos() {
        showProgress(true);
        MVideoRequest request = new MVideoRequest(getContext());
        request.setCallback(new StringCallback<String>() {
            @Override
            public void onResult(String result) {
                try {
                    // The bar is hidden before parsing, so it clears even when the reply is not
                    // valid JSON.
                    showProgress(false);
                    JSONObject object = new JSONObject(result);
                    JSONArray jsonArray = object.getJSONObject("result").getJSONArray("data");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            VideoItem item = new VideoItem();
                            // The video id fills both id and url; a url without "http" is what
                            // sends a tap through fetchVideoUrl.
                            item.setId(jsonObject.getJSONObject("id").getString("videoId"));
                            item.setTitle(jsonObject.getJSONObject("snippet").getString("title"));
                            item.setUrl(jsonObject.getJSONObject("id").getString("videoId"));
                            // Only the medium thumbnail is used.
                            item.setThumbnail(jsonObject.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                            adapter.addItem(item);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
        request.execute();
    }

    private void setupViews() {

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.swipeRefreshLayout.setRefreshing(false);
                if (NetworkUtils.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
                    // Cleared before the status check, so the reloaded list replaces the old one
                    // instead of extending it.
                    adapter.clear();
                    checkStatusAndLoad();
                    // Hidden right after the check starts; loadVideos shows the bar again once the
                    // status check passes.
                    showProgress(false);
                } else {
                    showProgress(false);
                    Toast.makeText(getContext(), getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    // Offline with rows already shown, the list stays and only the toast appears;
                    // offline with an empty list, the no-internet view appears.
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
        // Tablets get three columns and phones two; the decoration below gets the same count, so
        // the spacing matches the columns.
        if (DeviceUtils.isTablet(Objects.requireNonNull(getContext())))
            spanCount = 3;
        else
            spanCount = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The 10 dp gap is converted to pixels for the screen density.
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, DpUtils.dpToPx(10, getContext()), true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The first load follows the same network and empty-list rules as pull-to-refresh.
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
     * Gate for every load: loadVideos runs only when the reply's "status" is 1. Any other value,
     * or a reply without an integer status (logged), leaves the list as it is.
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
                        loadVideos();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        request.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_m_pro_mv, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        // Null until setTitle is called.
        return title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * The callback receives a SongInfo whose url either contains "http" or came from
     * fetchVideoUrl; a failed lookup never reaches it.
     */
    public void setItemSelectListener(ItemCallback<SongInfo> callback) {
        itemSelectListener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only stored; getTitle returns it.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
