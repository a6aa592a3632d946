/*
 * Abstract binding that gives callers direct references to the mini player's seven views. Each
 * layout variant's subclass finds the views under its root and hands them to the constructor,
 * which assigns every field once. No variables or setters are declared, so nothing here starts a
 * bind pass and all changes go through the views themselves.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the mini player, common to its three layout variants (layout, layout-large,
 * layout-xlarge). No variables are declared; the fragment sets the views itself.
 */
public abstract class MediaControlBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  protected MediaControlBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton nextButton, ImageButton playPauseButton, ImageButton previousButton,
      ProgressBar progressBar, TextView subtitleText, ImageView thumbnailImage, TextView titleText) {
    // The superclass is initialised first, so the view fields are still unset while its
    // constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.previousButton = previousButton;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }
}
