/*
 * Loads wedding songs page by page from the wedding list request and lets the user play one or
 * open its options menu. onViewCreated creates the adapter and calls loadContent, which fetches a
 * page when connected or else shows a snackbar or the no-internet view; the endless scroll
 * listener and swipe-to-refresh call loadContent too. fetchSongs reads the shared pageSize and
 * currentOffset, and its callback resets the list at offset 0 and advances the offset. The
 * adapter's listener opens the options menu, while songClickListener gives the host's
 * SongPlayListener the list position.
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
import com.kh.app.valrerel.binding.FragmentWeddingsongBinding;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.song.WeddingMusicListRequest;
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
public class WeddingSongFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; all view access below goes through it.
     */
    private FragmentWeddingsongBinding binding;
    private SongItemPresenter adapter;
    /**
     * Set in onAttach when the host implements SongPlayListener; playSong calls it.
     */
    private SongPlayListener host;
    private EndlessScrollListener scrollListener;

    public WeddingSongFragment() {
        // Required empty public constructor
    }

    public OnItemClickListener<SongItem> songClickListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem songItem, View v) {
            playSong(songItem,v);
        }

        public void playSong(SongItem obj, View view){
            // indexOf gives the tapped song's row, e.g. 4 for the fifth row, or -1 if the item is
            // not in the list.
            int index = adapter.items.indexOf(obj);
            // The host gets the song's index in the playing list.
            DpUtils.setPlayingList(adapter.items,index);
            host.onPlaySong(index);
        }
    };

    private OnItemClickListener<SongItem> songClickHandler = (item,v) -> {
        showSongDialog(item,v);
    };

    private void showSongDialog(SongItem item, View v) {

        // No activity means no context for SongOptionsHelper, so the tap does nothing.
        if(getActivity() == null){
            return;
        }
        new SongOptionsHelper(getActivity()).showSongMenu(item);
    }

    private void setLoading(boolean val){
        binding.progressBar.setVisibility(val?View.VISIBLE:View.GONE);
    }

    private void fetchSongs() {
        setLoading(true);

        WeddingMusicListRequest request = new WeddingMusicListRequest(getContext());
        request.setLimit(pageSize);
        request.setOffset(currentOffset);
        // Saved so the reply can be matched against currentOffset at arrival time.
        final int requestOffset = currentOffset;


        request.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception e, JSONArray items) {

                // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                if (e == null && requestOffset == currentOffset) {
                    // Example: refresh sets currentOffset to 0 while a request for offset 50 is
                    // out; that reply has requestOffset 50, fails the check and is dropped. A
                    // reply at offset 0 clears the previous rows first.
                    if( currentOffset==0)adapter.items.clear();
                    // currentOffset holds an item offset. Each successful page adds pageSize, so
                    // requests use offsets 0, 25, 50.
                    currentOffset+=pageSize;
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            // A bad entry is logged and skipped; later entries still load.
                            adapter.addOrReplace(new SongItem(items.getJSONObject(i)));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Reached for errors and dropped replies as well, so each reply hides the progress
                // bar.
                setLoading(false);
            }
        });
        request.execute();
    }

    private void onRefresh(){
        // The swipe spinner is stopped right away; setLoading shows the reload.
        binding.swipeRefresh.setRefreshing(false);
        pageSize = 25;
        currentOffset = 0;
        loadContent();
        scrollListener.reset();
    }

    /**
     * Builds a new selector on each call, from one RangeFilter pointing at the item_binding_song
     * layout.
     */
    public ItemTypeSelector<ItemViewModel> createItemFactory(){
        return new CompositeTypeSelector<>(
                new RangeFilter(1, R.layout.item_binding_song));
    }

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
        else
            binding.noInternetView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_weddingsong, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return "ភ្លេងការ";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
             // The host activity must implement SongPlayListener. If the cast fails, it is
             // logged and host stays unset.
             this.host = (SongPlayListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SongItemPresenter();
        binding.setFragment(this);
        adapter.setListener(songClickHandler);
        binding.setAdapter(adapter);

        // The adapter and these values must be ready before loadContent, because fetchSongs and
        // the offline branch read them.
        pageSize = 25;
        currentOffset = 0;
        loadContent();
        // The RecyclerView's layout manager has to be a LinearLayoutManager, or the cast throws.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadContent();
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        // Registered only once scrollListener exists, because onRefresh resets it.
        binding.swipeRefresh.setOnRefreshListener(()->onRefresh());

    }
}
