/*
 * Holds non-null references to the title, subtitle and duration text views and the cover image of
 * one list row, assigned once by the protected constructor from views a subclass supplies.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MusicItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView coverImage;

  /**
   * Views are stored by position, so a subclass must pass title, subtitle, duration, then cover.
   */
  protected MusicItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView durationText, ImageView coverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.coverImage = coverImage;
  }
}
