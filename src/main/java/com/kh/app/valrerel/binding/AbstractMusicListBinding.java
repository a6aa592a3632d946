/*
 * Base binding for a collapsing-header music list screen. It exposes the app bar, collapsing
 * toolbar, cover image, coordinator, toolbar, swipe-refresh layout, recycler view, progress bar,
 * no-connection image and player card as final public fields. It declares setters for the screen's
 * activity and song presenter, which a subclass implements to fill the protected fields below and
 * schedule a rebind. The constructor forwards the root and observable slot count to
 * ViewDataBinding, then stores each view.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import com.kh.app.valrerel.ui.activity.MusicListActivity;

public abstract class AbstractMusicListBinding extends androidx.databinding.ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appbar;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;
    public final androidx.cardview.widget.CardView controllerContainer;
    public final androidx.appcompat.widget.AppCompatImageView cover;
    public final android.widget.ImageView imgNoConnection;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final android.widget.ProgressBar progressbar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final androidx.appcompat.widget.Toolbar toolbar;
    // variables
    protected MusicListActivity activity;
    /**
     * Null until setViewModel runs; the activity field beside it is filled the same way by
     * setActivity.
     */
    protected com.kh.app.valrerel.model.SongItemPresenter viewModel;

    /**
     * A subclass must pass views in exactly this parameter order. Swapping two compatible types,
     * such as the cover and the no-connection image, would still compile but bind the wrong view.
     */
    protected AbstractMusicListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar
        , androidx.cardview.widget.CardView controllerContainer
        , androidx.appcompat.widget.AppCompatImageView cover
        , android.widget.ImageView imgNoConnection
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
        , android.widget.ProgressBar progressbar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.collapsingToolbar = collapsingToolbar;
        this.controllerContainer = controllerContainer;
        this.cover = cover;
        this.imgNoConnection = imgNoConnection;
        this.coordinator = coordinator;
        this.progressbar = progressbar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
    public abstract void setActivity(MusicListActivity activity);

    public abstract void setViewModel(com.kh.app.valrerel.model.SongItemPresenter viewModel);
}
