/*
 * Declares the English songs tab's three views as final public fields, plus two variables, a
 * handler fragment and a presenter, that a concrete subclass stores and binds through setHandler
 * and setPresenter.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.fragment.language.EnglishSongFragment;

/**
 * Views of the English songs tab with its two variables.
 */
public abstract class EnglishSongBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    // variables
    protected EnglishSongFragment handler;
    protected SongItemPresenter presenter;

    protected EnglishSongBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
        ) {
        // localFieldCount is the number of observable slots the subclass watches.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setHandler(EnglishSongFragment handler);

    public abstract void setPresenter(SongItemPresenter presenter);
}
