/*
 * Holds five view references of the album list screen, filled in by a subclass constructor after
 * it has located the views.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

/**
 * Views of the production's album list: the list with pull-to-refresh, a progress bar, the
 * no-connection image and the controller card. No variables are declared.
 */
public abstract class AlbumListBaseBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ListView albumList;
    public final androidx.cardview.widget.CardView controllerContainer;
    public final android.widget.ImageView imgNoConnection;
    public final android.widget.ProgressBar progressbar;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * The subclass passes views already cast from its bindings array. localFieldCount goes
     * straight to ViewDataBinding and sets how many observer slots exist.
     */
    protected AlbumListBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ListView albumList
        , androidx.cardview.widget.CardView controllerContainer
        , android.widget.ImageView imgNoConnection
        , android.widget.ProgressBar progressbar
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        ) {
        super(bindingComponent, root, localFieldCount);
        this.albumList = albumList;
        this.controllerContainer = controllerContainer;
        this.imgNoConnection = imgNoConnection;
        this.progressbar = progressbar;
        this.swipeRefresh = swipeRefresh;
    }
}
