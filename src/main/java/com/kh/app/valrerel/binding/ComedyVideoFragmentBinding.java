/*
 * Keeps the four views of the comedy video layout as final public fields, set once by a concrete
 * subclass that maps the layout and passes them in. Callers then show the spinner, grid or notice
 * by working on these fields directly.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of fragment_ctn_comedy_video: a video grid under pull-to-refresh, a spinner and the
 * empty or offline notice.
 */
public abstract class ComedyVideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected ComedyVideoFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, ProgressBar loadingView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    // Views arrive in the order notice, spinner, grid, refresh layout, and a subclass must pass
    // its mapped slots in that order.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
