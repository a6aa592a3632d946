package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;

/**
 * Exposes the option row's views as final fields, assigned once from the subclass's slot array.
 * The bound song sits in song.
 */
public abstract class SongOptionBaseBinding extends ViewDataBinding {

  // fields
  protected SongItem song;

  public final TextViewKhmerNokoraFont titleView;
  public final AppCompatImageView artworkView;
  public final AppCompatImageView moreView;
  public final TextViewKhmerNokoraFont artistView;
  public final ImageButton overflowButton;
  public final TextViewKhmerNokoraFont durationView;

  /**
   * The subclass casts must follow this parameter order, in which durationView comes last.
   */
  protected SongOptionBaseBinding(androidx.databinding.DataBindingComponent bindingComponent
      , View root
      , int localFieldCount, TextViewKhmerNokoraFont titleView
      , AppCompatImageView artworkView
      , AppCompatImageView moreView
      , TextViewKhmerNokoraFont artistView
      , ImageButton overflowButton
      , TextViewKhmerNokoraFont durationView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.artworkView = artworkView;
    this.moreView = moreView;
    this.artistView = artistView;
    this.overflowButton = overflowButton;
    this.durationView =  durationView;
  }
}
