/*
 * Shows a paged list of streamable tracks searched with the term "korea", supporting
 * pull-to-refresh and loading more on scroll. onViewCreated sets up the adapter and requests the
 * first page, then wires the scroll listener and the refresh gesture to loadSongsIfOnline. That
 * method calls fetchSongs only when the device reports a connection. fetchSongs builds a
 * TracksRequest from pageSize and currentOffset, and its callback converts each streamable track
 * into a SongItem for the adapter. currentOffset ties these steps together: queries read it,
 * non-empty replies advance it, and a refresh returns it to 0.
 */
package com.kh.app.valrerel.ui.fragment.language;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.kh.app.valrerel.App;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.base.BaseFragment;
import com.kh.app.valrerel.binding.KoreaSongBinding;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.services.base.ApiCallback;
import com.kh.app.valrerel.services.request.TracksRequest;
import com.kh.app.valrerel.ui.fragment.SongPlayListener;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.recycler.listener.EndlessScrollListener;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.valrerel.api.helper.NetworkHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KoreaSongFragment extends BaseFragment {
    // MARK: - Properties
    private KoreaSongBinding binding;
    /**
     * Holds the rows shown. Its items list is cleared when a first page arrives and is searched by
     * the play listener for a song's index.
     */
    private SongItemPresenter songAdapter;
    /**
     * Gets the index of the song to play; it is used only inside the play listener.
     */
    private SongPlayListener callback;

    /**
     * Built in onViewCreated after the first request; onRefresh resets it.
     */
    private EndlessScrollListener scrollListener;

    // MARK: - Constructor
    public static KoreaSongFragment newInstance() {
        // Creates the fragment without any arguments Bundle.
        return new KoreaSongFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Set layout to fragment */
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_korea_song, container, false);
        return binding.getRoot();
    }
    @Override
    public String getTitle() {
        // A fixed label for this list, returned unchanged.
        return "ចំរៀងកូរ៉េ";
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a SongPlayListener makes this cast fail. The error is logged
            // and callback stays null.
            callback = (SongPlayListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* Initialize adapter and assign handler */
        songAdapter = new SongItemPresenter();

        // The layout receives this fragment as its handler variable.
        binding.setHandler(this);
        // A tap on a row opens the playlist menu; it does not play the song.
        songAdapter.setListener(itemClickHandler);
        binding.setPresenter(songAdapter);

        // Paging starts from item 0, asking for 25 rows at a time.
        pageSize = 25;
        currentOffset = 0;
        loadSongsIfOnline();

        // The layout manager is cast to LinearLayoutManager, so the recycler view must use that
        // type by now. Loads triggered by scrolling pass through the same online check as the
        // first one.
        scrollListener = new EndlessScrollListener( (LinearLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadSongsIfOnline();
            }
        };
        binding.swipeRefresh.setOnRefreshListener(() -> onRefresh());
        // The listener is attached only after the first page has been requested.
        binding.recyclerView.addOnScrollListener( scrollListener );
    }
    /**
     * Builds a fresh selector on each call with a single RangeFilter that pairs 1 with the song
     * row layout.
     */
    public ItemTypeSelector<ItemViewModel> createAdapter() {
        return new CompositeTypeSelector<>(
                new RangeFilter(1, R.layout.item_binding_soundcloud_song)
        );
    }
    // MARK: - Event
    private OnItemClickListener<SongItem> itemClickHandler = (songItem, view) -> handleItemClick(songItem, view);
    /**
     * Reached through itemClickHandler, a field set at construction even though it is written
     * below onViewCreated, so it exists before the adapter receives it. It opens the playlist menu
     * for the item, passing null through as is.
     */
    private void handleItemClick(@Nullable SongItem item, View v) {
        /* Prevent from null activity */
        if (getActivity() == null) return;
        // The helper is built per tap from the live activity; that is why the early return above
        // is needed.
        SongOptionsHelper optionsHelper = new SongOptionsHelper(getActivity());
        optionsHelper.showPlaylistMenu(item);
    }
    // MARK: - Binding
    public KoreaSongFragment() {
        // This listener plays the clicked song and passes its index to the host. The
        // adapter uses itemClickHandler instead.
        itemClickListener = new OnItemClickListener<SongItem>() {
            @Override
            public void onClick(SongItem song, View view) {
                playSongAt(song, view);
            }

            // songAdapter and callback are read at click time, not in the constructor.
            // onViewCreated and onAttach must have set them by then.
            public void playSongAt(SongItem song, View view) {
                int position = songAdapter.items.indexOf(song);
                DpUtils.setPlayingList(songAdapter.items, position);
                callback.onPlaySong(position);
            }
        };
    }
    public OnItemClickListener<SongItem> itemClickListener;

    /**
     * Toggles the progress bar around a page request; binding must be inflated first.
     */
    private void setLoading(boolean isLoading) {
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
    /**
     * First page, scroll and refresh all load through here. Without a context it does nothing.
     * Offline, it shows a snackbar and keeps currentOffset, so the next attempt asks for the same
     * page.
     */
    private void loadSongsIfOnline() {
        /* Prevent from null context */
        if (getContext() == null) {
            return;
        }
    	// A status greater than 0 means online; anything else shows the offline message.
    	if(NetworkHelper.getConnectivityStatus(getContext()) > 0) {
			fetchSongs();
    		return;
    	}

        /* Alert to user that internet is not available */
        if (getView() != null) {
            Snackbar.make(getView(), getString(R.string.noInternet), Snackbar.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends a request for one page and returns immediately; rows arrive later through the
     * callback.
     */
    private void fetchSongs() {
        try {
            setLoading(true);

            // With pageSize 25 and currentOffset 25 this gives "&limit=25&offset=25&q=korea".
            String querySearch = "&limit=" + pageSize + "&offset=" + currentOffset + "&q=" + "korea";
            // Saved for the callback to compare with currentOffset. If a request leaves at offset
            // 50 and a refresh then sets currentOffset to 0, the reply finds 50 != 0 and is
            // dropped.
            final int requestOffset = currentOffset;

            TracksRequest request = new TracksRequest(getContext(), querySearch);
            request.setCallback(new ApiCallback() {
                @Override
                public void onResponse(String response) {
                    // Hiding the spinner comes before the stale check, so even a dropped reply
                    // clears it.
                    setLoading(false);
                    // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                    if (requestOffset != currentOffset) return;
                    try {
                        // A body that is not a JSON array is caught by the outer catch and logged;
                        // the list and the offset stay as they were.
                        JSONArray resultsJson = new JSONArray(response);

                        // An empty page leaves the rows and currentOffset as they are, so the same
                        // offset is asked for next time.
                        if (resultsJson.length() > 0) {
                            // The old rows are removed only once a fresh first page arrives, so
                            // after a refresh they stay visible until then.
                            if (currentOffset == 0) {
                                songAdapter.items.clear();
                            }
                            // currentOffset is an item offset, not a page number. Each non-empty
                            // response adds pageSize to it, e.g. 0, then 25, then 50, even if some
                            // tracks are skipped as not streamable.
                            currentOffset = currentOffset + pageSize;

                            for (int i = 0; i < resultsJson.length(); i++) {
                                try {
                                    JSONObject track = resultsJson.getJSONObject(i);
                                    // A track with a missing or wrong field is skipped; the rest still load.
                                    boolean streamable = track.getBoolean("streamable");
                                    if (streamable) {
                                        String id = track.getString("id");
                                        String title = track.getString("title");
                                        String streamUrl = track.getString("stream_url");
                                        int duration = track.getInt("duration");
                                        // isNull also returns true for an absent key, so missing
                                        // or null artwork becomes an empty string and the track is
                                        // kept.
                                        String artworkUrl = track.isNull("artwork_url") ? "" : track.getString("artwork_url");
                                        // The uploader's name comes from the nested user object
                                        // and is saved under albums.
                                        String userName = track.getJSONObject("user").getString("username");

                                        // Converts the track to the keys SongItem reads. Both
                                        // image fields get the artwork URL, and music_type is
                                        // always 2.
                                        JSONObject song = new JSONObject();
                                        song.put("id", id);
                                        song.put("music_title", title);
                                        song.put("music_duration", DpUtils.formatDuration(duration));
                                        song.put("image_album", artworkUrl);
                                        song.put("albums", userName);
                                        song.put("image_thumb", artworkUrl);
                                        song.put("music_type", 2);
                                        // The stream URL gets App.consumerKey appended as a query
                                        // parameter to form the play path.
                                        song.put("music_path", streamUrl + "?consumer_key=" + App.consumerKey);
                                        songAdapter.addOrReplace(new SongItem(song));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVolleyError(VolleyError error) {
                    // A network error only hides the spinner. The offset is unchanged, so the next
                    // scroll or refresh retries that page.
                    setLoading(false);
                }
            });
            request.execute();
        } catch (Exception e) {
            // A failure while building or sending the request is logged, and no rows are added.
            e.printStackTrace();
        }
    }
    /**
     * Handles pull-to-refresh by reloading from the first page.
     */
    private void onRefresh() {
        // The swipe indicator stops right away, and the progress bar covers the reload.
        binding.swipeRefresh.setRefreshing( false );
        /* Reset pagination and offset */
        pageSize = 25;
        currentOffset = 0;
        /* Reload data from remote and update UI */
        loadSongsIfOnline();
        // Resetting the scroll listener lets it start over along with the list from offset 0.
        scrollListener.reset();
    }
}
