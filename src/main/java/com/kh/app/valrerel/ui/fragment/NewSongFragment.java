/*
 * Shows a paged list of new songs, fetched with NewMusicListRequest into a SongItemPresenter bound
 * to the layout. onViewCreated builds the presenter, resets the inherited pageSize and
 * currentOffset fields and calls refreshEmptyState, which loads a page when online and otherwise
 * shows a snackbar or the offline view. The endless-scroll listener and the swipe refresh both go
 * through refreshEmptyState, and loadPage's callback accepts a reply only when it matches the
 * current offset. The presenter's listener opens the song menu, while the public
 * itemClickListener, reachable through the binding's fragment variable, sets the playing list and
 * tells the host which index to play.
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
import com.kh.app.valrerel.binding.NewSongBinding;
import com.kh.app.valrerel.dialog.SongOptionsHelper;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.song.NewMusicListRequest;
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

public class NewSongFragment extends BaseFragment{

    private NewSongBinding binding;
    private SongItemPresenter songList;
    private EndlessScrollListener scrollListener;
    private SongPlayListener host;
    /**
     * Given to the presenter in onViewCreated; it opens the options menu rather than playing the
     * song.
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
     * currentOffset is sent as the offset, so the third request uses offset 50.
     */
    private void loadPage(){
        // The callback hides the loading view again whether the reply failed, was stale or
        // succeeded.
        setLoadingVisible(true);
        NewMusicListRequest request = new NewMusicListRequest(getContext());
        request.setLimit(pageSize);
        request.setOffset(currentOffset);
        // Captured so the callback can tell whether currentOffset moved after this request was
        // sent.
        final int requestOffset = currentOffset;
        request.setCallback(new ChannelListCallback(){

            @Override
            public void onResult(Exception exception,JSONArray result) {
                // A page asked before a refresh, or asked twice, would list stale or repeated rows.
                if(exception==null && requestOffset==currentOffset){
                    // Only a reply for offset 0 clears the old rows, so after a refresh the list
                    // keeps its content until the new first page arrives.
                    if(currentOffset==0)songList.items.clear();
                    // The offset grows by pageSize, not by the rows received: a reply of 10 rows
                    // at offset 25 still moves it to 50.
                    currentOffset += pageSize;
                    for(int i=0;i<result.length();i++){
                        try {
                            // A row whose JSON fails to parse is printed and skipped, and the
                            // remaining rows still load.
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

    /**
     * Plays the tapped song and reports its index to the host. It does nothing when the host
     * or the item is null.
     */
    public OnItemClickListener<SongItem> itemClickListener = new OnItemClickListener<SongItem>() {
        @Override
        public void onClick(SongItem item,View view) {
            playItem(item,view);
        }

        public void playItem(SongItem item,View view) {
            if(host!=null && item!=null) {
                // indexOf gives -1 for an item that is not in the list; DpUtils receives the shown
                // list and this index before the host is told to play it.
                int index = songList.items.indexOf(item);
                DpUtils.setPlayingList(songList.items, index);
                host.onPlaySong(index);
            }
        }
    };

    private void onRefresh(){
        // The swipe spinner stops at once; loadingView shows progress instead.
        binding.swipeRefreshLayout.setRefreshing(false);
        pageSize = 25;
        currentOffset = 0;
        refreshEmptyState();
        scrollListener.reset();
    }

    private void refreshEmptyState(){
        // Returns when detached, because the connectivity check needs a context.
        if(getContext()==null)return;

        // A status above 0 counts as online. Offline with rows already shown, only a snackbar
        // appears and the rows stay; the offline view is shown only for an empty list.
        if(NetworkHelper.getConnectivityStatus(getContext())>0){
            binding.offlineView.setVisibility(View.GONE);
            loadPage();
        }else if(songList.items.size()>0){
            binding.offlineView.setVisibility(View.GONE);
            if(getView()!=null)
                Snackbar.make(getView(),getString(R.string.noInternet),Snackbar.LENGTH_SHORT).show();
        }else
            binding.offlineView.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_newsong, container, false);
        return binding.getRoot();
    }

    @Override
    public String getTitle() {
        return "ចំរៀងថ្មីៗ";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // host stays null when the context does not implement SongPlayListener. The failed
            // cast is printed, not thrown.
            host = (SongPlayListener) context;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Each call builds a new selector that maps items through RangeFilter(1, item_binding_song).
     */
    public ItemTypeSelector<ItemViewModel> createAdapter() {
        return new CompositeTypeSelector<ItemViewModel>(
                new RangeFilter(1, R.layout.item_binding_song));
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter per created view, so a recreated view starts from an empty list and
        // offset 0.
        songList = new SongItemPresenter();
        binding.setFragment(this);
        songList.setListener(itemClickHandler);
        binding.setSongList(songList);
        pageSize = 25;
        currentOffset = 0;
        refreshEmptyState();
        // The layout must give the recycler a LinearLayoutManager, or this cast throws.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Triggered only when new data needs to be appended to the list
                refreshEmptyState();
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);
        // A pull restarts paging at offset 0 through onRefresh.
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

    }
}
