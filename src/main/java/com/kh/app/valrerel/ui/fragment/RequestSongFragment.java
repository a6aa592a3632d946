/*
 * Lists songs from the requested-music list request in pages of 25, with play and options actions
 * per song. After onViewCreated sets up the adapter, loadContent checks the connection and either
 * calls fetchSongs or shows offline feedback; scrolling near the end and swipe-to-refresh both run
 * loadContent again. The shared pageSize and currentOffset decide which slice fetchSongs asks for,
 * and its callback clears the list at offset 0 and moves the offset forward. songClickHandler, set
 * on the adapter, opens the options menu; songClickListener passes the list and the song's
 * position to the host's SongPlayListener.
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
import com.kh.app.valrerel.binding.FragmentRequestsongBinding;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.song.RequestedMusicListRequest;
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
public class RequestSongFragment extends BaseFragment {

    /**
     * Set in onCreateView and used by every later view access.
     */
    private FragmentRequestsongBinding binding;
    /**
     * Its items list is the shown data: loadContent reads its size, the fetch callback fills it,
     * playSong indexes it.
     */
    private SongItemPresenter adapter;
    private SongPlayListener listener;
    private EndlessScrollListener scrollListener;
    public RequestSongFragment() {
        // Required empty public constructor
    }

    private OnItemClickListener<SongItem> songClickHandler = (item,v) -> {
        showSongDialog(item,v);
    };

    private void showSongDialog(SongItem item, View v) {

        // A detached fragment has no activity for SongOptionsHelper, so nothing is shown.
        if(getActivity() == null){
            return;
        }
        new SongOptionsHelper(getActivity()).showSongMenu(item);
    }

    private void setLoading(boolean val){
        binding.progressBar.setVisibility(val?View.VISIBLE:View.GONE);
    }

    private void onRefresh(){
        // Only the swipe spinner is stopped here; the reload's progress appears through
        // setLoading.
        binding.swipeRefresh.setRefreshing(false);
        pageSize = 25;
        // The offset counts items. After each successful load, currentOffset grows by pageSize,
        // giving offsets 0, 25, 50.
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
            // The position in the playing list is passed to the host.
            int index = adapter.items.indexOf(obj);
            // The whole adapter list is handed over as the playing list; tapping the first row
            // sends 0, and an item missing from the list would send -1.
            DpUtils.setPlayingList(adapter.items,index);
            listener.onPlaySong(index);
        }
    };

    private void loadContent() {

        if(getContext() == null)return;
        // A status above 0 counts as connected. Offline, a list with rows keeps them and shows a
        // snackbar, while an empty list shows the no-internet view.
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

        RequestedMusicListRequest request = new RequestedMusicListRequest(getContext());
        request.setLimit(pageSize);
        request.setOffset(currentOffset);
        // Kept to compare with currentOffset when the reply arrives.
        final int requestOffset = currentOffset;

        request.setCallback(new ChannelListCallback() {
            @Override
            public void onResult(Exception e, JSONArray items) {

                // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                if (e == null && requestOffset == currentOffset) {
                    // Example: two loads at offset 25 overlap; the first reply moves currentOffset
                    // to 50, so the second reply sees 25 against 50 and is dropped. At offset 0
                    // the old rows are cleared first.
                    if( currentOffset==0)adapter.items.clear();
                    // The offset grows by pageSize even if the page holds fewer items.
                    currentOffset+=pageSize;
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            // An entry that fails to parse is logged and skipped without stopping
                            // the loop.
                            adapter.addOrReplace(new SongItem(items.getJSONObject(i)));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Runs for every reply, so errors and dropped pages also hide the progress bar.
                setLoading(false);
            }
        });
        request.execute();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_requestsong, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return "ចំរៀងសំនូមពរ";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is expected to implement SongPlayListener. A failed cast is only
            // logged, which leaves listener unset.
            listener = (SongPlayListener) context;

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

        // These values must be set before loadContent, since fetchSongs reads them; the adapter
        // above must exist for the same reason.
        pageSize = 25;
        currentOffset = 0;
        loadContent();
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadContent();
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        // Set after scrollListener is created because onRefresh calls reset on it.
        binding.swipeRefresh.setOnRefreshListener(()->onRefresh());

    }
}
