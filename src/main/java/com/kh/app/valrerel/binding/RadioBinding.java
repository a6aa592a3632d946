/*
 * Declares the views of a radio screen with a drawer, plus two bindable variables kept in
 * protected fields: a RadioActivity and a SongItemPresenter. A subclass supplies the views to the
 * constructor and implements the two setters. The views are final and non-null, while the
 * variables can change and may be null.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.activity.RadioActivity;

public abstract class RadioBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView emptyView;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Set through setActivity and read when bindings run. A null value leaves the list without a
     * click listener or type selector on the next pass.
     */
    protected RadioActivity activity;
    /**
     * Set through setViewModel. Its items list is what the RecyclerView shows, and a null
     * presenter means no list is read.
     */
    protected SongItemPresenter viewModel;
    /**
     * noConnectionImage ends up in emptyView. Views are stored by argument position.
     */
    protected RadioBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                              CardView cardView, DrawerLayout drawerLayout, ImageView noConnectionImage, NavigationView navView, ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.drawerLayout = drawerLayout;
        this.emptyView = noConnectionImage;
        this.navView = navView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
    public abstract void setActivity(@Nullable RadioActivity activity);
    public abstract void setViewModel(@Nullable SongItemPresenter viewModel);
}
