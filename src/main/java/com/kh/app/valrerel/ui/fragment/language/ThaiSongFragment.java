/*
 * Presents streamable tracks matched by the search term "thai" in pages, with pull-to-refresh and
 * more rows fetched on scroll. onViewCreated creates the adapter, requests the first page and
 * connects the scroll and refresh gestures to loadSongsIfOnline. That method passes on to
 * fetchSongs only when connectivity is reported. fetchSongs sends a TracksRequest using pageSize
 * and currentOffset, and its callback maps each streamable track to a SongItem in the adapter.
 * Every step shares currentOffset: queries read it, non-empty replies move it forward, and a
 * refresh puts it back to 0.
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
import com.kh.app.valrerel.binding.ThaiSongBinding;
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

public class ThaiSongFragment extends BaseFragment {
    // MARK: - Properties
    private ThaiSongBinding binding;
    /**
     * Receives the index of the song to play; only the play listener uses it.
     */
    private SongPlayListener callback;
    /**
     * Holds the rows. Its items list is wiped when a first page arrives and is searched by the
     * play listener for a song's position.
     */
    private SongItemPresenter songAdapter;
    /**
     * Created in onViewCreated after the first request; onRefresh resets it.
     */
    private EndlessScrollListener scrollListener;
    // MARK: - Event
    private OnItemClickListener<SongItem> itemClickHandler = (songItem, view) -> handleItemClick(songItem, view);
    /**
     * Handles the row taps the adapter reports by opening the playlist menu for that song. A null
     * item is passed on unchanged.
     */
    private void handleItemClick(@Nullable SongItem item, View v) {
        /* Prevent from null activity */
        if (getActivity() == null) return;

        // The helper is created per tap from the current activity, so the check above must come
        // first.
        SongOptionsHelper optionsHelper = new SongOptionsHelper(getActivity());
        optionsHelper.showPlaylistMenu(item);
    }
    // MARK: - Binding
    public ThaiSongFragment() {
        // This listener plays the clicked song and reports its index to the host. The
        // adapter is wired to itemClickHandler instead.
        itemClickListener = new OnItemClickListener<SongItem>() {
            @Override
            public void onClick(SongItem song, View view) {
                playSongAt(song, view);
            }
            // songAdapter and callback are read when a click occurs, not when the constructor
            // runs. onViewCreated and onAttach have to set them first.
            public void playSongAt(SongItem song, View view) {
                int position = songAdapter.items.indexOf(song);
                DpUtils.setPlayingList(songAdapter.items, position);
                callback.onPlaySong(position);
            }
        };
    }
    public OnItemClickListener<SongItem> itemClickListener;
    /**
     * Shows the progress bar during a page request and hides it on reply or error; binding must
     * exist.
     */
    private void setLoading(boolean isLoading) {
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
    /**
     * All loads come through here: first page, scroll and refresh. It does nothing without a
     * context. Offline, it shows a snackbar and leaves currentOffset alone, so the same page is
     * asked for next.
     */
    private void loadSongsIfOnline() {
        /* Prevent from null context */
        if (getContext() == null) {
            return;
        }
    	// Only a status above 0 counts as connected.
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
     * Sends one page request and returns at once; the callback adds rows when the reply comes.
     */
    private void fetchSongs() {
        try {
            setLoading(true);
            // With pageSize 25 and currentOffset 0 this gives "&limit=25&offset=0&q=thai".
            String querySearch = "&limit=" + pageSize + "&offset=" + currentOffset + "&q=" + "thai";
            // Lets the callback check whether the offset changed in the meantime. A request sent
            // at offset 25, followed by a refresh to 0, produces a reply where 25 != 0, so it is
            // ignored.
            final int requestOffset = currentOffset;
            TracksRequest request = new TracksRequest(getContext(), querySearch);
            request.setCallback(new ApiCallback() {
                @Override
                public void onResponse(String response) {
                    // Because the spinner is hidden first, even an ignored reply turns it off.
                    setLoading(false);
                    // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                    if (requestOffset != currentOffset) return;
                    try {
                        // A body that is not a JSON array lands in the outer catch and is logged,
                        // with no change to the rows or the offset.
                        JSONArray resultsJson = new JSONArray(response);
                        // An empty page changes neither the rows nor currentOffset, so the next
                        // load repeats the same offset.
                        if (resultsJson.length() > 0) {
                            // Previous rows are removed only when a fresh first page comes in, so
                            // they remain on screen after a refresh until then.
                            if (currentOffset == 0) {
                                songAdapter.items.clear();
                            }
                            // currentOffset counts items, not pages. It advances by pageSize per
                            // non-empty response, e.g. 0, then 25, then 50, whether or not every
                            // track was streamable.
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
                                        // isNull is true for an absent key too, so missing or null
                                        // artwork turns into an empty string and the track stays.
                                        String artworkUrl = track.isNull("artwork_url") ? "" : track.getString("artwork_url");
                                        // The uploader's name is taken from the nested user object
                                        // and kept under albums.
                                        String userName = track.getJSONObject("user").getString("username");
                                        // Maps the track onto the keys SongItem expects. The
                                        // artwork URL goes to both image fields, and music_type is
                                        // set to 2.
                                        JSONObject song = new JSONObject();
                                        song.put("id", id);
                                        song.put("music_title", title);
                                        song.put("music_duration", DpUtils.formatDuration(duration));
                                        song.put("image_album", artworkUrl);
                                        song.put("albums", userName);
                                        song.put("image_thumb", artworkUrl);
                                        song.put("music_type", 2);
                                        // The play path is the stream URL with App.consumerKey
                                        // added as a query parameter.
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
                    // On a network error only the spinner is hidden. The offset does not move, so
                    // the page is retried on the next scroll or refresh.
                    setLoading(false);
                }
            });
            request.execute();
        } catch (Exception e) {
            // A failure while building or sending the request is logged, and the list is left as
            // it is.
            e.printStackTrace();
        }
    }
    /**
     * Handles pull-to-refresh by reloading from the first page.
     */
    private void onRefresh() {
        // The swipe indicator stops immediately; the progress bar covers the reload instead.
        binding.swipeRefresh.setRefreshing( false );
        /* Reset pagination and offset */
        pageSize = 25;
        currentOffset = 0;
        /* Reload data from remote and update UI */
        loadSongsIfOnline();
        // The scroll listener is reset so that it starts over along with the list from offset 0.
        scrollListener.reset();
    }

    // MARK: - Constructor
    public static ThaiSongFragment newInstance() {
        // Returns a fragment created without an arguments Bundle.
        return new ThaiSongFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Set layout to fragment */
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_thai_song, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        // A fixed label for this list, returned as is.
        return "ចំរៀងថៃ";
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not a SongPlayListener, the cast error is caught and logged, and
            // callback remains null.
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

        binding.setHandler(this);
        // Tapping a row opens the playlist menu instead of playing the song.
        songAdapter.setListener(itemClickHandler);
        binding.setPresenter(songAdapter);

        // Paging begins at item 0 with 25 rows per request.
        pageSize = 25;
        currentOffset = 0;
        loadSongsIfOnline();

        // The layout manager is cast to LinearLayoutManager, so the recycler view must already use
        // that type. Loads from scrolling go through the same online check.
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
     * Returns a new selector on every call, with one RangeFilter that pairs 1 with the song row
     * layout.
     */
    public ItemTypeSelector<ItemViewModel> createAdapter() {
        return new CompositeTypeSelector<>(
                new RangeFilter(1, R.layout.item_binding_soundcloud_song)
        );
    }

}
