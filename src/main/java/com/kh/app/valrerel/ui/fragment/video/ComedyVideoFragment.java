/*
 * Lists videos from a remote feed in a grid and reports the tapped one to a registered
 * ItemCallback as a SongInfo. initViews, run from onViewCreated, creates the adapter and layout
 * and, with network, calls checkStatus. Its reply must have status 1 before loadVideoList fetches
 * and parses the feed into VideoItem rows. A tap is forwarded directly or after fetchVideoUrl
 * resolves a playable URL. The binding, adapter and listener fields are shared by these callbacks,
 * so binding and adapter must be set before any reply is handled.
 */
package com.kh.app.valrerel.ui.fragment.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.adapter.VideoAdapter;
import com.kh.app.valrerel.base.BaseFragment;
import com.kh.app.valrerel.binding.ComedyVideoFragmentBinding;
import com.kh.app.valrerel.common.GridSpacingDecoration;
import com.kh.app.valrerel.common.NetworkUtils;
import com.kh.app.valrerel.listener.ItemCallback;
import com.kh.app.valrerel.listener.ItemClickListener;
import com.kh.app.valrerel.model.SongInfo;
import com.kh.app.valrerel.model.VideoItem;
import com.kh.app.valrerel.remote.request.DisableTvRequest;
import com.kh.app.valrerel.remote.request.KhmerComedyVideoRequest;
import com.kh.app.valrerel.services.base.ResultCallback;
import com.kh.app.valrerel.services.request.VideoInfoRequest;
import com.kh.app.valrerel.utils.DeviceUtils;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.callback.StatusCallback;
import com.valrerel.api.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComedyVideoFragment extends BaseFragment {
	/**
	 * Starts at 2 but is overwritten in initViews before it is used.
	 */
	private int spanCount = 2;
	private ComedyVideoFragmentBinding binding;
	private VideoAdapter adapter;
	/**
	 * Served by getTitle; null until setCategory runs.
	 */
	private String category;

	/**
	 * Optional; when null, selections and resolved URLs are ignored.
	 */
	private ItemCallback<SongInfo> listener;

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override public String getTitle() {
		return category;
	}

	/**
	 * The song's url field carries only a video id at this point. The first element of "videos"
	 * supplies the playable URL; an empty array or any exception means the listener is never
	 * called. A fresh SongInfo keeps the id, title and thumbnail and swaps in the new URL.
	 */
	private void fetchVideoUrl(SongInfo song) {
		VideoInfoRequest request = new VideoInfoRequest(getContext());
		request.setVideoId(song.getUrl());
		request.setFormat(34);
		request.setListener(new ResultCallback<JSONObject>() {
			@Override public void onResult(JSONObject object) {
				try {
					JSONArray jsonArray = object.getJSONArray("videos");
					if (jsonArray.length() > 0) {
						String url = jsonArray.getJSONObject(0).getString("url");
						SongInfo result = new SongInfo();
						result.setId(song.getId());
						result.setThumbnail(song.getThumbnail());
						result.setUrl(url);
						result.setTitle(song.getTitle());

						if (listener != null) {
							listener.onItemSelected(result);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		request.execute();
	}

	@Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ctn_comedy_video,
				container, false);
		return binding.getRoot();
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	public void setListener(ItemCallback<SongInfo> listener) {
		this.listener = listener;
	}

	private void showLoading(boolean show) {
		binding.loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Expects result.data entries with id.videoId, snippet.title and
	 * snippet.thumbnails.medium.url. The id is copied into url as well, which is why a tap on any
	 * of these rows goes through fetchVideoUrl.
	 */
	private void loadVideoList() {
		showLoading(true);
		KhmerComedyVideoRequest request = new KhmerComedyVideoRequest(getContext());
		request.setCallback(new StringCallback<String>() {
			@Override public void onResult(String result) {
				try {
					// Cleared before parsing so a bad reply does not leave the loading view shown.
					showLoading(false);
					JSONObject object = new JSONObject(result);
					JSONArray jsonArray = object.getJSONObject("result").getJSONArray("data");
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							VideoItem vItem = new VideoItem();
							vItem.setId(item.getJSONObject("id").getString("videoId"));
							vItem.setTitle(item.getJSONObject("snippet").getString("title"));
							vItem.setUrl(item.getJSONObject("id").getString("videoId"));
							vItem.setThumbnail(item.getJSONObject("snippet").getJSONObject("thumbnails")
									.getJSONObject("medium")
									.getString("url"));
							// Rows are appended, never replaced. The first missing key aborts the
							// loop: of five entries with the third lacking "id", two are added.
							adapter.addItem(vItem);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		request.execute();
	}

	private void initViews() {
		binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh() {
				// The pull indicator stops at once; loadingView is used for progress instead.
				binding.swipeRefreshLayout.setRefreshing(false);
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					// Emptied first because loadVideoList only appends.
					adapter.clear();
					checkStatus();
					// Executes just after the status request starts, so the loading view stays
					// hidden until loadVideoList shows it.
					showLoading(false);
				} else {
					showLoading(false);
					Toast.makeText(getContext(), getResources().getString(R.string.noInternet),
							Toast.LENGTH_SHORT).show();
					// Offline, any items already loaded remain and only an empty list shows the
					// empty view.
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

			public void selectVideo(VideoItem video) {
				SongInfo song = new SongInfo();
				song.setId(video.getId());
				song.setThumbnail(video.getThumbnail());
				song.setUrl(video.getUrl());
				song.setTitle(video.getTitle());

				// Only a video id is known: resolve the playable URL first
				if (!video.getUrl().contains("http")) {
					fetchVideoUrl(song);
				} else {
					if (listener != null) {
						listener.onItemSelected(song);
					}
				}
			}

			@Override public void onItemClick(VideoItem item) {
				selectVideo(item);
			}
		});
		// Tablets get three columns, others two; the decoration gets the same count so its 10 dp
		// spacing matches the columns.
		spanCount = DeviceUtils.isTablet(getContext()) ? 3 : 2;
		GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		binding.recyclerView.setLayoutManager(manager);
		binding.recyclerView.addItemDecoration(
				new GridSpacingDecoration(spanCount, DpUtils.dpToPx(10, getContext()), true));
		binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Same network check as a refresh, without clearing, because the adapter is new and empty.
		if (NetworkUtils.isNetworkAvailable(getContext())) {
			checkStatus();
		} else {
			showLoading(false);
			Toast.makeText(getContext(), getResources().getString(R.string.noInternet),
					Toast.LENGTH_SHORT).show();
			if (adapter.getItemCount() <= 0) {
				binding.emptyView.setVisibility(View.VISIBLE);
				return;
			}
		}
		// Only reached with network, so the empty view is hidden before any result comes back.
		binding.emptyView.setVisibility(View.GONE);
	}

	private void checkStatus() {
		DisableTvRequest request = new DisableTvRequest(getContext());
		request.setCallback(new StatusCallback() {
			@Override public void onComplete(Exception e, JSONObject result) {
				// A failed request gives (exception, null): nothing to check.
				if (e != null)
					return;
				try {
					// Anything other than 1 loads nothing, leaving an emptied list after a
					// refresh; a missing key is caught below.
					int status = result.getInt("status");
					if (status == 1) {
						//Load video
						loadVideoList();
					}
				} catch (JSONException jex) {
					jex.printStackTrace();
				}
			}
		});
		request.execute();
	}
}
