/*
 * Declares the four typed views of the town TV video screen for a concrete binding to fill; it has
 * no variables and binds no data.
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
 * Views of fragment_town_tv_video: a video grid under pull-to-refresh, a spinner and the
 * empty or offline notice.
 */
public abstract class FragmentTownTvVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The concrete binding passes views already cast from its slot array. _localFieldCount is how
   * many observables that binding watches; FragmentTownTvVideoBindingImpl passes 0, so nothing is
   * watched.
   */
  protected FragmentTownTvVideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}
