/*
 * Shows a paged list of older songs, fetched with OldMusicListRequest into a SongItemPresenter
 * bound to the layout. onViewCreated builds the presenter, resets the inherited pageSize and
 * currentOffset fields and calls checkNetworkAndLoad, which requests the next page when online and
 * otherwise shows a snackbar or the offline view. Scrolling near the end and swipe refresh both
 * call checkNetworkAndLoad, and loadSongs' callback only applies a reply whose offset still equals
 * currentOffset. The presenter's listener opens the song menu, while the public itemClickListener
 * sets the playing list and passes the index to the host activity.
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
import com.kh.app.valrerel.binding.OldSongBinding;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.song.OldMusicListRequest;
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

public class OldSongFragment extends BaseFragment {

    private OldSongBinding binding;
    private SongItemPresenter songList;
    private EndlessScrollListener scrollListener;
    private SongPlayListener host;

    /**
     * Set on the presenter in onViewCreated; shows the options menu instead of starting playback.
     */
    private OnItemClickListener<SongItem> itemClickHandler = this::onItemClick;

    /**
     * Returns early when detached, because SongOptionsHelper needs the activity.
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
     * Plays the tapped song from the list and passes its index to the host.
     */
    public OnItemClickListener<SongItem> itemClickListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem item,View view) {
            playItem(item,view);
        }

        public void playItem(SongItem item,View view) {
            // indexOf returns -1 when the item is not in the list; that index and the list go to
            // DpUtils before the host is asked to play it.
            int index = songList.items.indexOf(item);
            DpUtils.setPlayingList(songList.items, index);
            host.onPlaySong(index);
        }
    };

    /**
     * Built once per fragment instance; items are matched through RangeFilter(1,
     * item_binding_song).
     */
    public ItemTypeSelector<ItemViewModel> adapter = new CompositeTypeSelector<ItemViewModel>(
            new RangeFilter(1, R.layout.item_binding_song));

    private void onRefresh(){
        // Stops the swipe spinner at once; loadingView shows progress while the page loads.
        binding.swipeRefreshLayout.setRefreshing(false);
        pageSize = 25;
        currentOffset = 0;
        checkNetworkAndLoad();
        scrollListener.reset();
    }

    private void checkNetworkAndLoad(){
        // Returns when detached, since connectivity is checked through the context.
        if(getContext()==null)return;

        // A status above 0 means online. Offline with rows already listed, only a snackbar appears
        // and the rows remain; an empty list shows the offline view.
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
        // Hidden again in the callback on every outcome, including errors and stale replies.
        setLoadingVisible(true);
        OldMusicListRequest request = new OldMusicListRequest(getContext());
        request.setLimit(pageSize);
        request.setOffset(currentOffset);
        // Captured so the callback can detect that a refresh or another page moved currentOffset
        // meanwhile.
        final int requestOffset = currentOffset;
        request.setCallback(new ChannelListCallback(){

            @Override
            public void onResult(Exception exception,JSONArray result) {
                // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                if(exception==null && requestOffset==currentOffset){
                    // Old rows are cleared only when the first page arrives, so the list is not
                    // blank while a refresh is pending.
                    if(currentOffset==0)songList.items.clear();
                    // Advances by pageSize whatever the row count: a reply of 7 rows at offset 0
                    // moves the next request to offset 25.
                    currentOffset += pageSize;
                    for(int i=0;i<result.length();i++){
                        try {
                            // A row that fails to parse is printed and skipped; the other rows are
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_oldsong, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return "ចំរៀងពីដើម";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // If the context does not implement SongPlayListener, host stays null and the
            // exception is only printed.
            host = (SongPlayListener) context;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter for each created view, so a recreated view starts from an empty list at
        // offset 0.
        songList = new SongItemPresenter();
        binding.setFragment(this);
        songList.setListener(itemClickHandler);
        binding.setSongList(songList);
        pageSize = 25;
        currentOffset = 0;
        checkNetworkAndLoad();
        // The recycler's layout manager must be a LinearLayoutManager, or this cast throws.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Triggered only when new data needs to be appended to the list
                checkNetworkAndLoad();
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);
        // A pull restarts paging from offset 0 through onRefresh.
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }
}
