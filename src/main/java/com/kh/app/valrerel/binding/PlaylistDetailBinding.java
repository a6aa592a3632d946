/*
 * Abstract binding for a playlist detail screen. A concrete subclass finds the card, text view,
 * progress bar and list under the root and passes them to the constructor, which stores each in a
 * final field. The subclass also implements setActivity and setAdapter to fill the two protected
 * variables.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.activity.PlaylistDetailActivity;

/**
 * Views of one playlist's screen and two bound variables: activity supplies the row listener and
 * item type selector, adapter the songs.
 */
public abstract class PlaylistDetailBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.cardview.widget.CardView controllerContainer;
    public final android.widget.TextView emptyView;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    // variables
    protected PlaylistDetailActivity activity;
    protected SongItemPresenter adapter;

    protected PlaylistDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView controllerContainer
        , android.widget.TextView emptyView
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        // The superclass is initialised before any of the view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.controllerContainer = controllerContainer;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
    public abstract void setActivity(PlaylistDetailActivity activity);

    public abstract void setAdapter(SongItemPresenter adapter);
}
