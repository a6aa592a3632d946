/*
 * Shows a paged list of popular songs, fetched with PopularMusicListRequest into a
 * SongItemPresenter bound to the layout. onViewCreated builds the presenter, resets the inherited
 * pageSize and currentOffset and calls checkNetworkAndLoad, which fetches a page when online and
 * otherwise shows a snackbar or the offline view. Scroll-driven load-more and swipe refresh reuse
 * checkNetworkAndLoad, while the callback in loadSongs applies a reply only if its offset still
 * matches. The presenter's listener opens the song options menu, and the public itemClickListener
 * sets the playing list and hands the tapped index to the host.
 */
package com.kh.app.valrerel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.helper.filter.RangeFilter;
import com.kh.app.valrerel.base.BaseFragment;
import com.kh.app.valrerel.binding.PopularSongBinding;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.song.PopularMusicListRequest;
import com.kh.app.valrerel.utils.DpUtils;
import com.valrerel.api.recycler.listener.EndlessScrollListener;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.CompositeTypeSelector;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.valrerel.api.callback.ChannelListCallback;
import com.valrerel.api.helper.NetworkHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Paged list of popular songs, 25 per request; currentOffset holds the item offset.
 */
public class PopularSongFragment extends BaseFragment {

    private PopularSongBinding binding;
    private SongItemPresenter songList;
    private EndlessScrollListener scrollListener;
    private SongPlayListener host;

    /**
     * Attached to the presenter in onViewCreated; opens the menu for a song rather than playing
     * it.
     */
    private OnItemClickListener<SongItem> itemClickHandler = this::onItemClick;

    /**
     * Returns early when detached, because SongOptionsHelper is built from the activity.
     */
    private void onItemClick(SongItem item, View view){
        if(getActivity()==null)
            return;

        SongOptionsHelper helper = new SongOptionsHelper(getActivity());
        helper.showSongMenu(item);
    }

    private void setLoadingVisible(boolean visible){
        binding.loadingView.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * Plays the tapped song and hands its index to the host.
     */
    public OnItemClickListener<SongItem> itemClickListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem item,View view) {
            playItem(item,view);
        }

        public void playItem(SongItem item,View view) {
            // indexOf yields -1 for an item absent from the list; the list and index go to DpUtils
            // before the host plays that index.
            int index = songList.items.indexOf(item);
            DpUtils.setPlayingList(songList.items, index);
            host.onPlaySong(index);
        }
    };

    /**
     * One selector per fragment instance, matching items through RangeFilter(1,
     * item_binding_song).
     */
    public ItemTypeSelector<ItemViewModel> adapter = new CompositeTypeSelector<ItemViewModel>(
            new RangeFilter(1, R.layout.item_binding_song));

    private void onRefresh(){
        // The swipe spinner stops immediately; loadingView shows the pending request instead.
        binding.swipeRefreshLayout.setRefreshing(false);
        pageSize = 25;
        currentOffset = 0;
        checkNetworkAndLoad();
        scrollListener.reset();
    }

    private void checkNetworkAndLoad(){
        // Returns when detached, because the connectivity check needs a context.
        if(getContext()==null)return;

        // A status above 0 counts as online. Offline with rows showing, only a snackbar appears
        // and the rows stay; with none, the offline view is shown.
        if(NetworkHelper.getConnectivityStatus(getContext())>0){
            binding.offlineView.setVisibility(View.GONE);
            loadSongs();
        }else if(songList.items.size()>0){
            binding.offlineView.setVisibility(View.GONE);
            if(getView()!=null)
                Snackbar.make(getView(),getString(R.string.noInternet),Snackbar.LENGTH_SHORT).show();
        }else
            binding.offlineView.setVisibility(View.VISIBLE);
    }

    private void loadSongs(){
        // The callback hides this again after success, failure or a stale reply.
        setLoadingVisible(true);
        PopularMusicListRequest request = new PopularMusicListRequest(getContext());
        request.setLimit(pageSize);
        request.setOffset(currentOffset);
        // Captured so the callback can see whether a refresh or another page changed currentOffset
        // in the meantime.
        final int requestOffset = currentOffset;
        request.setCallback(new ChannelListCallback(){

            @Override
            public void onResult(Exception exception,JSONArray result) {
                // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                if(exception==null && requestOffset==currentOffset){
                    // Only the reply for offset 0 clears old rows, so a refresh keeps the old list
                    // visible until new rows arrive.
                    if(currentOffset==0)songList.items.clear();
                    // Moves by pageSize regardless of rows received: a reply of 3 rows at offset
                    // 50 sets the next offset to 75.
                    currentOffset += pageSize;
                    for(int i=0;i<result.length();i++){
                        try {
                            // A row whose JSON cannot be read is printed and skipped; the rest are
                            // still added.
                            songList.addOrReplace(new SongItem(result.getJSONObject(i)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                setLoadingVisible(false);
            }

        });
        request.execute();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_popularsong, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return "ចំរៀងពេញនិយម";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // host remains null when the context is not a SongPlayListener. The exception is
            // printed, not rethrown.
            host = (SongPlayListener) context;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter per created view, so a recreated view begins with an empty list at
        // offset 0.
        songList = new SongItemPresenter();
        binding.setFragment(this);
        songList.setListener(itemClickHandler);
        binding.setSongList(songList);
        pageSize = 25;
        currentOffset = 0;
        checkNetworkAndLoad();
        // The layout must give the recycler a LinearLayoutManager, or this cast throws.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Triggered only when new data needs to be appended to the list
                checkNetworkAndLoad();
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);
        // A pull restarts paging at offset 0 through onRefresh.
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }
}
