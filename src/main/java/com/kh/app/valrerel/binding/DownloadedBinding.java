/*
 * Declares the downloads screen's views (mini player card, empty-list text, progress bar, list and
 * pull-to-refresh) plus the activity and presenter variables. DownloadedBindingImpl supplies the
 * views from the inflated layout and implements the two setters, each of which records its
 * variable and requests a rebind.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.activity.DownloadedActivity;

public abstract class DownloadedBinding extends ViewDataBinding {

    public final CardView controllerContainer;
    public final TextView emptydownloadsongItem;
    public final ProgressBar progressbar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Filled in by setActivity and setModel. executeBindings in DownloadedBindingImpl reads both
     * after it has taken its snapshot of the dirty flags.
     */
    protected DownloadedActivity activity;
    protected SongItemPresenter model;

    /**
     * The argument order here must match the casts in DownloadedBindingImpl, which pick each view
     * out of the mapBindings array by index.
     */
    protected DownloadedBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CardView controllerContainer
        , TextView emptydownloadsongItem
        , ProgressBar progressbar
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controllerContainer = controllerContainer;
        this.emptydownloadsongItem = emptydownloadsongItem;
        this.progressbar = progressbar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setActivity(DownloadedActivity Activity);

    public abstract void setModel(SongItemPresenter Model);

}
