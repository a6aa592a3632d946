/*
 * Declares a music search screen's card, image, progress bar and list as final non-null fields,
 * plus two protected variables, a SearchMusicActivity and a SongItemPresenter, that subclasses set
 * through the abstract setters. The constructor stores each view by argument position.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.activity.SearchMusicActivity;

public abstract class SearchMusicBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Left null until a subclass setter stores a value. Both setters accept null.
   */
  protected SearchMusicActivity activity;
  protected SongItemPresenter viewModel;

  /**
   * The argument order card, image, progress bar, list must match what a subclass passes.
   */
  protected SearchMusicBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView imageView, ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public abstract void setActivity(@Nullable SearchMusicActivity activity);

  public abstract void setViewModel(@Nullable SongItemPresenter viewModel);
}
