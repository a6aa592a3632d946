/*
 * Base binding for the local track screen. It exposes the player card, empty-list text, progress
 * bar and recycler view as final fields, and declares setters for the activity and the song
 * presenter. A subclass implements those setters to store values in the protected fields below and
 * schedule a rebind.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import com.kh.app.valrerel.ui.activity.LocalTrackActivity;

public abstract class AbstractLocalTrackBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.cardview.widget.CardView controllerContainer;
    public final android.widget.TextView emptySongItem;
    public final android.widget.ProgressBar progressbar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    // variables
    protected LocalTrackActivity activity;
    /**
     * Both stay null until their setters run, and the subclass's binding pass checks each for null
     * before reading it.
     */
    protected com.kh.app.valrerel.model.SongItemPresenter viewModel;

    protected AbstractLocalTrackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView controllerContainer
        , android.widget.TextView emptySongItem
        , android.widget.ProgressBar progressbar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.controllerContainer = controllerContainer;
        this.emptySongItem = emptySongItem;
        this.progressbar = progressbar;
        this.recyclerView = recyclerView;
    }
    public abstract void setActivity(LocalTrackActivity activity);

    public abstract void setViewModel(com.kh.app.valrerel.model.SongItemPresenter viewModel);
}
