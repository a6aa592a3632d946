/*
 * Declares the Korea songs screen's three views and its handler and presenter variables. It leaves
 * how the variables are stored, observed and applied to a concrete binding.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.fragment.language.KoreaSongFragment;

/**
 * Views of the Korea songs tab with its two variables.
 */
public abstract class KoreaSongBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    // variables
    protected KoreaSongFragment handler;
    protected SongItemPresenter presenter;

    /**
     * localFieldCount tells the base class how many observables the concrete binding will watch.
     */
    protected KoreaSongBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
        ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Each setter is abstract; the concrete binding decides how the value is stored in these
     * protected fields and when the views are refreshed.
     */
    public abstract void setHandler(KoreaSongFragment handler);

    public abstract void setPresenter(SongItemPresenter presenter);
}
