/*
 * Holds the four views of the video grid layout (offline notice, spinner, grid and
 * pull-to-refresh) as public final fields, each set once by the constructor.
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
 * Views of fragment_m_pro_mv: a video grid under pull-to-refresh, a spinner and the
 * empty or offline notice.
 */
public abstract class FragmentMProMvBinding extends ViewDataBinding {
  @NonNull
  public final TextView noInternetView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields;
   * FragmentMProMvBindingImpl passes 0 because the layout binds no data.
   */
  protected FragmentMProMvBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView noInternetView, ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noInternetView = noInternetView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
