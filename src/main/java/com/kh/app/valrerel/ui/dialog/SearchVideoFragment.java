/*
 * Shows search results for a query in a dialog and turns a tapped result into a playable song.
 * newInstance stores the query in the arguments, and onViewCreated builds the list, sends taps to
 * playVideo and starts search, whose callback fills the adapter from the JSON answer. playVideo
 * asks for the tapped video's stream, builds a SongInfo from the item and the first stream url,
 * hands it to the listener and closes the dialog.
 */
package com.kh.app.valrerel.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.adapter.VideoAdapter;
import com.kh.app.valrerel.binding.FragmentSearchYotubeFragmentDialogBinding;
import com.kh.app.valrerel.listener.ItemCallback;
import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.model.SongInfo;
import com.kh.app.valrerel.model.VideoItem;
import com.kh.app.valrerel.remote.request.SearchYoutubeRequest;
import com.kh.app.valrerel.services.base.ResultCallback;
import com.kh.app.valrerel.services.request.VideoInfoRequest;
import com.valrerel.api.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog listing the videos that match a search word (search_youtube_data). A tapped video is
 * resolved to its stream, handed to the listener, and the dialog closes.
 */
public class SearchVideoFragment extends DialogFragment {
    /**
     * Bundle key under which newInstance stores the search word and onViewCreated reads it back.
     */
    private static final String ARG_QUERY = "query";

    private FragmentSearchYotubeFragmentDialogBinding binding;
    private VideoAdapter adapter;
    /**
     * Receiver of the picked song; it may stay null, and then a pick only closes the dialog.
     */
    private ItemCallback<SongInfo> listener;

    public static SearchVideoFragment newInstance(String query) {
        SearchVideoFragment fragment = new SearchVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnVideoSelectedListener(ItemCallback<SongInfo> listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_yotube_fragment_dialog,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before search starts because the search callback adds each result
        // to it.
        adapter = new VideoAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<VideoItem>() {
            @Override
            public void onItemClick(VideoItem item) {
                playVideo(item);
            }
        });
        // requireArguments throws when the fragment has no arguments, so the dialog must be made
        // through newInstance.
        search(requireArguments().getString(ARG_QUERY));
    }

    private void search(String query) {
        SearchYoutubeRequest request = new SearchYoutubeRequest(getContext());
        request.setKeyword(query);
        request.setCallback(new StringCallback<String>() {
            @Override
            public void onResult(String result) {
                // The spinner is hidden whether or not the answer parses, and onError hides it
                // too.
                binding.progressBar.setVisibility(View.GONE);
                try {
                    // Expects an object shaped like {"result": {"data": [...]}}; each entry holds
                    // videoId under id, and title and thumbnails.medium.url under snippet.
                    JSONArray data = new JSONObject(result).getJSONObject("result").getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject video = data.getJSONObject(i);
                        VideoItem item = new VideoItem();
                        item.setId(video.getJSONObject("id").getString("videoId"));
                        item.setTitle(video.getJSONObject("snippet").getString("title"));
                        // The url field holds the video id, not a link; playVideo passes it on as
                        // the id to look up.
                        item.setUrl(video.getJSONObject("id").getString("videoId"));
                        item.setThumbnail(video.getJSONObject("snippet").getJSONObject("thumbnails")
                                .getJSONObject("medium").getString("url"));
                        adapter.addItem(item);
                    }
                } catch (JSONException e) {
                    // A missing field stops the loop: entries already added stay in the list, and
                    // the rest are dropped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                // The base onError logs the exception.
                super.onError(e);
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        request.execute();
    }

    /**
     * The url of a search result is a video id: its stream comes from get_video_info.
     */
    private void playVideo(final VideoItem item) {
        VideoInfoRequest request = new VideoInfoRequest(getContext());
        request.setVideoId(item.getUrl());
        request.setFormat(34);
        request.setListener(new ResultCallback<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                try {
                    JSONArray videos = result.getJSONArray("videos");
                    // With an empty videos array nothing is reported and the dialog stays open.
                    if (videos.length() > 0) {
                        SongInfo info = new SongInfo();
                        info.setId(item.getId());
                        info.setThumbnail(item.getThumbnail());
                        // Only the first stream in the answer is used; the id, title and thumbnail
                        // come from the tapped search item.
                        info.setUrl(videos.getJSONObject(0).getString("url"));
                        info.setTitle(item.getTitle());
                        if (listener != null) {
                            listener.onItemSelected(info);
                        }
                        // Closes the dialog after the listener has been called, whether or not one
                        // was set.
                        dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        request.execute();
    }
}
