/*
 * Abstract binding for the popular songs tab, built by a concrete subclass that locates the
 * loading spinner, offline image, list and refresh layout under the root. The constructor keeps
 * each view in a final field. The subclass's setFragment and setSongList implementations store the
 * fragment and the presenter in the protected variables.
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
import com.kh.app.valrerel.ui.fragment.PopularSongFragment;

/**
 * Views of the popular songs tab: the song list with pull-to-refresh, the loading spinner and the
 * offline image.
 */
public abstract class PopularSongBinding extends ViewDataBinding {
    /**
     * All four view fields are written once here and cannot be replaced later, as they are final.
     */
    public final ProgressBar loadingView;
    public final ImageView offlineView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    // variables
    protected PopularSongFragment fragment;
    /**
     * Null until a subclass setter writes a presenter.
     */
    protected SongItemPresenter songList;

    protected PopularSongBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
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

    public abstract void setFragment(PopularSongFragment fragment);

    public abstract void setSongList(SongItemPresenter songList);
}
