/*
 * Holds final references to the main screen's views: the drawer, navigation view, toolbar, the
 * album list with pull-to-refresh, the progress bar, the no-connection image and the mini player
 * card. It declares no bound variables, so it offers no setters, and MainBindingImpl supplies
 * every view from the inflated layout through the constructor.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class MainBinding extends ViewDataBinding {

    public final CardView controllerContainer;
    public final DrawerLayout drawerLayout;
    public final ImageView imgNoConnection;
    public final NavigationView navView;
    public final ProgressBar progressBar;
    public final RecyclerView albumList;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;

    /**
     * Two parameters arrive under other names: progressbar is stored as progressBar and
     * recyclerAllAlbum as albumList, so code reaches the list through albumList.
     */
    protected MainBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CardView controllerContainer
        , DrawerLayout drawerLayout
        , ImageView imgNoConnection
        , NavigationView navView
        , ProgressBar progressbar
        , RecyclerView recyclerAllAlbum
        , SwipeRefreshLayout swipeRefresh
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controllerContainer = controllerContainer;
        this.drawerLayout = drawerLayout;
        this.imgNoConnection = imgNoConnection;
        this.navView = navView;
        this.progressBar = progressbar;
        this.albumList = recyclerAllAlbum;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

}
