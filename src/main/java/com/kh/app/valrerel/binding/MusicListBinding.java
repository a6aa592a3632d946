/*
 * Declares the song list sheet's two views and its two bound variables. A SongListBottomSheet
 * supplies the adapter and the click listener, and a SongItemPresenter supplies the songs.
 * MusicListBindingImpl stores both and rebinds the list.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.dialog.SongListBottomSheet;
import com.kh.app.valrerel.model.SongItemPresenter;

public abstract class MusicListBinding extends ViewDataBinding {

    /**
     * The layout's root CoordinatorLayout, exposed under this name.
     */
    public final CoordinatorLayout appBarContainer;
    public final RecyclerView recyclerList;
    protected SongListBottomSheet listViewModel;
    protected SongItemPresenter playlistModel;

    protected MusicListBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CoordinatorLayout appBarContainer
        , RecyclerView recyclerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarContainer = appBarContainer;
        this.recyclerList = recyclerList;
    }

    public abstract void setPlaylistModel(SongItemPresenter PlaylistModel);

    public abstract void setListViewModel(SongListBottomSheet ListViewModel);

}
