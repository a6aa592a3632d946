/*
 * Base binding for an album track list screen. It exposes the player card, no-connection image,
 * progress bar, recycler view and swipe-refresh layout as final public fields. It declares no
 * abstract setters; its subclass adds its own setActivity and setViewModel, which fill the
 * protected fields below and request a rebind.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import com.kh.app.valrerel.ui.activity.ListMusicInAlbumActivity;

public abstract class AbstractMusicInAlbumBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.cardview.widget.CardView controllerContainer;
    public final android.widget.ImageView imgNoConnection;
    public final android.widget.ProgressBar progressbar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    // variables
    protected ListMusicInAlbumActivity activity;
    /**
     * Both stay null until the subclass setters run, and that subclass's binding pass checks each
     * for null before reading it.
     */
    protected com.kh.app.valrerel.model.SongItemPresenter viewModel;

    protected AbstractMusicInAlbumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView controllerContainer
        , android.widget.ImageView imgNoConnection
        , android.widget.ProgressBar progressbar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        ) {
        super(bindingComponent, root, localFieldCount);
        this.controllerContainer = controllerContainer;
        this.imgNoConnection = imgNoConnection;
        this.progressbar = progressbar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
}
