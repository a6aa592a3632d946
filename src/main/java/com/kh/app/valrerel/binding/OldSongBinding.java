/*
 * Abstract binding for the old songs tab. A concrete subclass looks up the spinner, offline image,
 * list and refresh layout under the root and passes them to the constructor, which keeps each in a
 * final field. The subclass's implementations of the two abstract setters store the fragment and
 * the song list presenter.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.fragment.OldSongFragment;

/**
 * Views of the old songs tab: the song list with pull-to-refresh, the loading spinner and the
 * offline image.
 */
public abstract class OldSongBinding extends ViewDataBinding {
    /**
     * Set once in the constructor, and the arguments are stored without any null check.
     */
    public final ProgressBar loadingView;
    public final ImageView offlineView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    // variables
    protected OldSongFragment fragment;
    /**
     * Holds null until a subclass writes a presenter into it.
     */
    protected SongItemPresenter songList;

    protected OldSongBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ProgressBar loadingView
        , ImageView offlineView
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefreshLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
        this.offlineView = offlineView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public abstract void setFragment(OldSongFragment fragment);

    public abstract void setSongList(SongItemPresenter songList);
}
