/*
 * Shows a two- or three-column grid of videos from a remote listing and reports the tapped one to
 * a listener. onViewCreated calls setupViews, which creates the adapter and grid and, when online,
 * calls checkStatus. That request's callback starts loadVideos only for status 1, and loadVideos
 * appends parsed VideoItem rows. A pull-to-refresh empties the adapter and repeats the
 * status-then-load chain. On a tap, the item is copied into a SongInfo, and any url lacking "http"
 * is first resolved by resolveVideo before the listener is called.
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
import com.kh.app.valrerel.binding.FragmentTownMvBinding;
import com.kh.app.valrerel.common.GridSpacingDecoration;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.listener.ItemCallback;
import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.model.SongInfo;
import com.kh.app.valrerel.model.VideoItem;
import com.kh.app.valrerel.remote.request.DisableTvRequest;
import com.kh.app.valrerel.remote.request.TownVideoRequest;
import com.kh.app.valrerel.services.base.ResultCallback;
import com.kh.app.valrerel.services.request.VideoInfoRequest;
import com.kh.app.valrerel.utils.DeviceUtils;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.StatusCallback;
import com.valrerel.api.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TownMvFragment extends BaseFragment {
    /**
     * Assigned by onCreateView; every method touching views relies on it, so none of them may run
     * before inflation.
     */
    private FragmentTownMvBinding binding;
    private String title;
    /**
     * Target for selected songs; when null, taps and resolved results go nowhere.
     */
    private ItemCallback<SongInfo> listener;
    private VideoAdapter adapter;

    /**
     * Resolves a bare video id, held in the song's url, by sending it to VideoInfoRequest with
     * format 34. It then passes on a new SongInfo whose url is the first entry returned.
     */
    private void resolveVideo(final SongInfo song) {
        VideoInfoRequest request = new VideoInfoRequest(getContext());
        request.setVideoId(song.getUrl());
        request.setFormat(34);
        request.setListener(new ResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
                try {

                    // An empty "videos" array skips the callback entirely, and parse errors are
                    // caught and printed, so the user sees no response to the tap.
                    JSONArray videos = jsonObject.getJSONArray("videos");
                    if (videos.length() > 0) {
                        String url = videos.getJSONObject(0).getString("url");
                        // The original song is left untouched; only the copy gets the resolved
                        // url.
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
     * Shows or hides the progress bar; called both at setup and from request callbacks.
     */
    private void setLoading(boolean isLoading) {
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns the spinner on, requests the listing and adds one VideoItem for each element of
     * result.data. The spinner goes off on response, before any parsing.
     */
    private void loadVideos() {
        setLoading(true);
        TownVideoRequest request = new TownVideoRequest(getContext());
        request.setCallback(new StringCallback<String>() {
            @Override
            public void onResult(String response) {
                try {
                    setLoading(false);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject results = jsonObject.getJSONObject("result");
                    JSONArray videoArray = results.getJSONArray("data");
                    // Each entry's id.videoId becomes both the id and the url, so tapping any
                    // listed item routes through resolveVideo. For example, videoId "xyz" gives
                    // url "xyz", which has no "http". Title is read from snippet.title, and the
                    // thumbnail from snippet.thumbnails.medium.url.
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
     * Sets up refresh handling, the adapter, item clicks and the grid, and then starts the first
     * load or shows the offline state.
     */
    private void setupViews() {
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The gesture's own spinner is stopped right away; progressBar is the only loading
                // indicator.
                binding.swipeRefresh.setRefreshing(false);
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // Emptying before checkStatus keeps a refresh from doubling the list.
                    adapter.clear();
                    checkStatus();
                    setLoading(false);
                } else {
                    setLoading(false);
                    Toast.makeText(getContext(), getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    // An offline refresh with nothing listed shows emptyView and returns early.
                    // With rows present, it hides emptyView so the existing rows stay on screen.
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

            // Builds a SongInfo carrying the clicked item's id, thumbnail, url and title.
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

        // A local count is used for both the layout manager and the spacing decoration, so the
        // spacing matches the number of columns.
        int spanCount = DeviceUtils.isTablet(getContext()) ? 3 : 2;

        GridLayoutManager glm = new GridLayoutManager(getContext(), spanCount);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(glm);
        // The 10 dp gap is turned into pixels for the device density.
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, DpUtils.dpToPx(10, getContext()), true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Right after creation the adapter holds no rows, so going offline here always ends with
        // emptyView shown and an early return.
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
     * Issues the status request; loadVideos is reached only from its callback, so an error or a
     * status other than 1 loads nothing.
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
        // Inflates the layout without attaching it to the container and stores the binding for
        // later view access.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_town_mv, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only once onCreateView has assigned the binding.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
