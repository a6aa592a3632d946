/*
 * Holds typed references to the album screen's views and its two bound variables, so callers reach
 * each view through a final field instead of looking it up by id. A concrete subclass finds the
 * views, hands them to the protected constructor and implements both setters. The view fields are
 * assigned once, in the constructor, and cannot change afterwards.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.activity.ListMusicInAlbumActivity;

/**
 * Views of the album screen: a collapsing app bar with the cover, the song list with
 * pull-to-refresh, a progress bar, the no-connection image and the mini player's card. activity
 * and model are the two bound variables.
 */
public abstract class AlbumMusicListBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CardView controllerContainer;
    public final AppCompatImageView photoImageToolbar;
    public final AppCompatImageView imgNoConnection;
    public final CoordinatorLayout rootContainer;
    public final ProgressBar progressbar;
    public final RecyclerView recyclerList;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    /**
     * Protected so a subclass can read the activity and model when it binds them to views; both
     * stay null until they are set.
     */
    protected ListMusicInAlbumActivity activity;
    protected SongItemPresenter model;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observable
     * registrations from it. Each view argument is stored unchanged in the final field of the same
     * name.
     */
    protected AlbumMusicListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , CollapsingToolbarLayout collapsingToolbar
        , CardView controllerContainer
        , AppCompatImageView photoImageToolbar
        , AppCompatImageView imgNoConnection
        , CoordinatorLayout rootContainer
        , ProgressBar progressbar
        , RecyclerView recyclerList
        , SwipeRefreshLayout swipeRefresh
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.controllerContainer = controllerContainer;
        this.photoImageToolbar = photoImageToolbar;
        this.imgNoConnection = imgNoConnection;
        this.rootContainer = rootContainer;
        this.progressbar = progressbar;
        this.recyclerList = recyclerList;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so the subclass decides how storing the activity is followed by a rebind of the
     * views that depend on it.
     */
    public abstract void setActivity(ListMusicInAlbumActivity Activity);

    /**
     * Takes the presenter whose state the subclass binds to the views. It is the same presenter
     * type that the downloads and music-list bindings take.
     */
    public abstract void setModel(SongItemPresenter Model);

}
