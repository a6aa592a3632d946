/*
 * Fills a grid with videos from a remote listing and passes the one the user picks to a registered
 * listener. After the view is created, setupViews builds the adapter, click handling and grid
 * layout. If the network is up, it calls checkStatus, whose callback starts loadVideos only when
 * the status is 1; loadVideos then parses the listing into VideoItem rows. A swipe refresh clears
 * the adapter and runs that chain again. A clicked item becomes a SongInfo, and any url without
 * "http" is passed through resolveVideo before the listener receives it.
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
import com.kh.app.valrerel.binding.FragmentSundayMvBinding;
import com.kh.app.valrerel.common.GridSpacingDecoration;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.listener.ItemCallback;
import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.model.SongInfo;
import com.kh.app.valrerel.model.VideoItem;
import com.kh.app.valrerel.remote.request.DisableTvRequest;
import com.kh.app.valrerel.remote.request.SundayVideoRequest;
import com.kh.app.valrerel.services.base.ResultCallback;
import com.kh.app.valrerel.services.request.VideoInfoRequest;
import com.kh.app.valrerel.utils.DeviceUtils;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.StatusCallback;
import com.valrerel.api.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SundayMvFragment extends BaseFragment {
    /**
     * Set only in onCreateView; setLoading, setupViews and the refresh listener all read views
     * through it, so they must run after inflation.
     */
    private FragmentSundayMvBinding binding;
    private String title;
    /**
     * Receives the chosen song; while null, clicks and resolved videos are dropped without any
     * message.
     */
    private ItemCallback<SongInfo> listener;
    private VideoAdapter adapter;
    /**
     * Column count of the grid; starts at 2 and is reassigned in setupViews, becoming 3 on
     * tablets.
     */
    private int spanCount = 2;

    /**
     * Sends the song's url, a bare video id here, to VideoInfoRequest with format 34, then
     * forwards a copy of the song carrying the first returned url.
     */
    private void resolveVideo(final SongInfo song) {
        VideoInfoRequest request = new VideoInfoRequest(getContext());
        request.setVideoId(song.getUrl());
        request.setFormat(34);
        request.setListener(new ResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
                try {

                    // Only entry 0 of "videos" is used. An empty array means the listener is never
                    // called, and any missing key is caught below, so the tap does nothing
                    // visible.
                    JSONArray videos = jsonObject.getJSONArray("videos");
                    if (videos.length() > 0) {
                        String url = videos.getJSONObject(0).getString("url");
                        // A fresh SongInfo is built, so the song passed in keeps its bare id as
                        // its url.
                        SongInfo songInfo = new SongInfo();
                        songInfo.setId(song.getId());
                        songInfo.setThumbnail(song.getThumbnail());
                        songInfo.setUrl(url);
                        songInfo.setTitle(song.getTitle());
                        if (listener != null) {
                            listener.onItemSelected(songInfo);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        request.execute();
    }

    public void setListener(ItemCallback<SongInfo> listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Toggles only the progress bar; it is called from request callbacks as well as from setup.
     */
    private void setLoading(boolean isLoading) {
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the spinner, runs the listing request and appends one VideoItem per element of
     * result.data. The spinner is hidden as soon as a response string arrives, before it is
     * parsed.
     */
    private void loadVideos() {
        setLoading(true);
        SundayVideoRequest request = new SundayVideoRequest(getContext());
        request.setCallback(new StringCallback<String>() {
            @Override
            public void onResult(String response) {
                try {
                    setLoading(false);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject results = jsonObject.getJSONObject("result");
                    JSONArray videoArray = results.getJSONArray("data");
                    // For each entry, id.videoId is stored as both id and url, so every listed
                    // item later takes the resolveVideo path. For example,
                    // {"id":{"videoId":"abc"},...} gives id "abc" and url "abc". Title comes from
                    // snippet.title, and the thumbnail from snippet.thumbnails.medium.url.
                    if (videoArray.length() > 0) {
                        for (int i = 0; i < videoArray.length(); i++) {
                            JSONObject videoInfo = videoArray.getJSONObject(i);
                            VideoItem item = new VideoItem();
                            item.setId(videoInfo.getJSONObject("id").getString("videoId"));
                            item.setTitle(videoInfo.getJSONObject("snippet").getString("title"));
                            item.setUrl(videoInfo.getJSONObject("id").getString("videoId"));
                            item.setThumbnail(videoInfo.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                            adapter.addItem(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        request.execute();
    }

    /**
     * Wires the refresh gesture, creates the adapter with its click handling, sets up the grid and
     * then makes the first load or shows the offline state.
     */
    private void setupViews() {
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner is dismissed at once; only progressBar shows that
                // loading is under way.
                binding.swipeRefresh.setRefreshing(false);
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // Clearing first means the refreshed listing replaces the old rows instead of
                    // being appended after them.
                    adapter.clear();
                    checkStatus();
                    setLoading(false);
                } else {
                    setLoading(false);
                    Toast.makeText(getContext(), getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    // When offline with an empty list, emptyView is shown and the method returns
                    // early. When offline with rows still listed, it falls through, emptyView is
                    // hidden and the old rows stay visible.
                    if (adapter.getItemCount() <= 0) {
                        binding.emptyView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                binding.emptyView.setVisibility(View.GONE);
            }
        });

        adapter = new VideoAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<VideoItem>() {
            @Override
            public void onItemClick(VideoItem item) {
                openItem(item);
            }

            // Copies id, thumbnail, url and title from the clicked VideoItem into a SongInfo.
            public void openItem(VideoItem data) {
                final SongInfo song = new SongInfo();
                song.setId(data.getId());
                song.setThumbnail(data.getThumbnail());
                song.setUrl(data.getUrl());
                song.setTitle(data.getTitle());
                // Plain video ids have to be resolved to a stream URL first
                if (!data.getUrl().contains("http")) {
                    resolveVideo(song);
                } else {
                    if (listener != null) {
                        listener.onItemSelected(song);
                    }
                }
            }
        });

        // The same count feeds both the layout manager and the spacing decoration, so the gaps
        // line up with the columns.
        if (DeviceUtils.isTablet(getContext())) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }

        GridLayoutManager glm = new GridLayoutManager(getContext(), spanCount);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(glm);
        // 10 dp is converted to pixels for the current screen density before being passed on.
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, DpUtils.dpToPx(10, getContext()), true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter was created just above and is still empty, so with no network this path
        // always shows emptyView and returns.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            checkStatus();
        } else {
            setLoading(false);
            Toast.makeText(getContext(), getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
            if (adapter.getItemCount() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                return;
            }
        }
        binding.emptyView.setVisibility(View.GONE);
    }

    /**
     * Runs the status request; only its callback starts loadVideos, so a failure or any other
     * status leaves the list unchanged.
     */
    private void checkStatus() {
        DisableTvRequest request = new DisableTvRequest(getContext());
        request.setCallback(new StatusCallback() {
            @Override
            public void onComplete(Exception e, JSONObject jsonObject) {
                // A failed request gives (exception, null): nothing to check.
                if (e != null)
                    return;
                try {
                    // Videos are only loaded when the status request returns 1
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        loadVideos();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
        request.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout through data binding with attachToRoot false and keeps the binding
        // for all later view access.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sunday_mv, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews needs the binding, which onCreateView has assigned by this point.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
