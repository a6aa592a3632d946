/*
 * Abstract binding for the local music screen, built by a concrete subclass. The subclass passes
 * in the RecyclerView and SwipeRefreshLayout it found under the root, and each is stored once as a
 * final field. The subclass also implements the two setters that hold the fragment and presenter
 * variables.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.fragment.localmusic.SongFragment;

/**
 * Views of fragment_local_music: the device's songs under pull-to-refresh, with two bound
 * variables.
 */
public abstract class LocalMusicBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nothing in this class assigns either variable, so both stay null until a subclass setter
   * stores one.
   */
  protected SongFragment fragment;
  protected SongItemPresenter presenter;

  protected LocalMusicBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public abstract void setFragment(@Nullable SongFragment fragment);

  public abstract void setPresenter(@Nullable SongItemPresenter presenter);
}
