/*
 * Holds typed, non-null references to the views of a drawer screen, so callers reach the toolbar,
 * list, refresh control, progress bar, card, empty-state image and navigation view without looking
 * them up. A subclass finds the views and passes them to the protected constructor, which stores
 * each one in a final field. This abstract type declares no variables to bind.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class MainDrawerBinding extends ViewDataBinding {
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
   * The image passed as noConnectionImage is stored in emptyView. Each view is stored by argument
   * position, so a subclass must pass them in exactly this order.
   */
  protected MainDrawerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, DrawerLayout drawerLayout, ImageView noConnectionImage,
      NavigationView navView, ProgressBar progressBar, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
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
}
