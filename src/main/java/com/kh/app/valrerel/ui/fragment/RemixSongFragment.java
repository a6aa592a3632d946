/*
 * Shows a paged song list from the remix list request and lets the user play a song or open its
 * options menu. onViewCreated builds the adapter, then calls loadContent, which checks
 * connectivity and either fetches a page or shows offline feedback; endless scrolling and
 * swipe-to-refresh call loadContent again. pageSize and currentOffset are shared by all these
 * paths: fetchSongs sends them and its callback advances the offset. The adapter's listener opens
 * the options menu, while songClickListener hands the list and position to the host's
 * SongPlayListener.
 */
package com.kh.app.valrerel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.base.BaseFragment;
import com.kh.app.valrerel.binding.FragmentRemixsongBinding;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.song.RemixMusicListRequest;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.listener.EndlessScrollListener;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.helper.NetworkHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 */
public class RemixSongFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; every later method reaches views through it.
     */
    private FragmentRemixsongBinding binding;
    /**
     * Created in onViewCreated; its items list is what loadContent, playSong and the fetch
     * callback read or change.
     */
    private SongItemPresenter adapter;
    private SongPlayListener listener ;
    private EndlessScrollListener scrollListener;
    public RemixSongFragment() {
        // Required empty public constructor
    }

    private OnItemClickListener<SongItem> songClickHandler = (item,v) -> {
        showSongDialog(item,v);
    };

    private void showSongDialog(SongItem item, View v) {

        // Without an activity there is nothing to build the menu helper from, so the tap is
        // ignored.
        if(getActivity() == null){
            return;
        }
        new SongOptionsHelper(getActivity()).showSongMenu(item);
    }

    private void setLoading(boolean val){
        binding.progressBar.setVisibility(val?View.VISIBLE:View.GONE);
    }

    private void onRefresh(){
        // The swipe spinner stops at once; loading is shown by progressBar through setLoading
        // instead.
        binding.swipeRefresh.setRefreshing(false);
        // Offsets count items, not pages. Each successful load adds pageSize to currentOffset, so
        // requests use offsets 0, 25, 50 and so on.
        pageSize = 25;
        currentOffset = 0;
        loadContent();
        scrollListener.reset();
    }
    public ItemTypeSelector<ItemViewModel> itemFactory = new CompositeTypeSelector<>(
            new RangeFilter(1, R.layout.item_binding_song));

    public OnItemClickListener<SongItem> songClickListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem songItem, View v) {
            playSong(songItem,v);
        }

        public void playSong(SongItem obj, View view){
            // The host receives the song's position in the playing list.
            int index = adapter.items.indexOf(obj);
            // The full adapter list becomes the playing list. A tap on the third row gives index
            // 2; an item not in the list would give -1, passed on as is.
            DpUtils.setPlayingList(adapter.items,index);
            listener.onPlaySong(index);
        }
    };

    private void loadContent() {

        if(getContext() == null)return;
        if (NetworkHelper.getConnectivityStatus(getContext()) > 0) {
            binding.noInternetView.setVisibility(View.GONE);
            fetchSongs();
        }
        else if(adapter.items.size() > 0){
            binding.noInternetView.setVisibility(View.GONE);
            if(getView() != null){
                Snackbar.make(getView(),getString(R.string.noInternet),Snackbar.LENGTH_SHORT).show();
            }
        }
        else {
            binding.noInternetView.setVisibility(View.VISIBLE);
        }
    }

    private void fetchSongs() {
        setLoading(true);

        // With pageSize 25 and currentOffset 50, this asks for items 50 to 74.
        RemixMusicListRequest request = new RemixMusicListRequest(getContext());
        request.setLimit(pageSize);
        request.setOffset(currentOffset);
        // Captured so the callback can tell whether currentOffset moved while this request was
        // out.
        final int requestOffset = currentOffset;

        request.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception e, JSONArray items) {

                // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                if (e == null && requestOffset == currentOffset) {
                    // Example: refresh resets currentOffset to 0 while the offset-25 request runs;
                    // its reply fails the check and is dropped. An offset-0 reply clears old rows
                    // before adding.
                    if( currentOffset==0)adapter.items.clear();
                    currentOffset+=pageSize;
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            // A malformed entry is logged and skipped; the rest of the page is
                            // still added.
                            adapter.addOrReplace(new SongItem(items.getJSONObject(i)));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Every reply, including errors and dropped ones, hides the progress bar.
                setLoading(false);
            }
        });
        request.execute();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_remixsong, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return "ចំរៀងញាក់";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement SongPlayListener. If the cast fails, the error is
            // logged and listener stays unset.
            listener = (SongPlayListener) context;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter and paging values must exist before the first loadContent, which reads both.
        adapter = new SongItemPresenter();
        binding.setFragment(this);
        adapter.setListener(songClickHandler);
        binding.setAdapter(adapter);

        pageSize = 25;
        currentOffset = 0;
        loadContent();
        // The RecyclerView's layout manager must be a LinearLayoutManager, or this cast throws.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadContent();
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        // Registered after scrollListener exists, since onRefresh resets it.
        binding.swipeRefresh.setOnRefreshListener(()->onRefresh());

    }
}
