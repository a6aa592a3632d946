/*
 * Declares a local-music search screen's card, empty-state text, list and toolbar as final
 * non-null fields, plus two nullable variables: a SearchLocalMusicActivity and a
 * SongItemPresenter. A subclass hands the views to the constructor and implements the setters that
 * store the variables and schedule a rebind.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.activity.SearchLocalMusicActivity;

public abstract class SearchLocalMusicBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read during a binding pass for the list's click listener and type selector. A null value
   * leaves both null.
   */
  protected SearchLocalMusicActivity activity;
  protected SongItemPresenter viewModel;

  /**
   * Views are stored by argument position, so the order card, empty text, list, toolbar must be
   * kept.
   */
  protected SearchLocalMusicBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, AppCompatTextView emptyText, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(@Nullable SearchLocalMusicActivity activity);

  public abstract void setViewModel(@Nullable SongItemPresenter viewModel);
}
