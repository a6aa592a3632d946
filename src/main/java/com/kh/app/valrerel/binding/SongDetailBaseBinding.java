package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;

/**
 * Exposes the detail row's eight views as final fields. Here playingIndicator is a plain
 * AppCompatImageView, and the bound song sits in song.
 */
public abstract class SongDetailBaseBinding extends ViewDataBinding {

  // fields
  protected SongItem song;

  public final TextViewKhmerNokoraFont titleView;
  public final AppCompatImageView artworkView;
  public final AppCompatImageView moreView;
  public final TextViewKhmerNokoraFont durationView;
  public final AppCompatImageView playingIndicator;
  public final ImageButton overflowButton;
  public final TextViewKhmerNokoraFont artistView;
  public final TextViewKhmerNokoraFont detailView;

  /**
   * The subclass passes slots 3, 1, 8, 6, 4, 7, 2, 5 in this parameter order, so reordering the
   * parameters means reordering its casts.
   */
  protected SongDetailBaseBinding(androidx.databinding.DataBindingComponent bindingComponent
      , View root
      , int localFieldCount, TextViewKhmerNokoraFont titleView
      , AppCompatImageView artworkView
      , AppCompatImageView moreView
      , TextViewKhmerNokoraFont durationView
      , AppCompatImageView playingIndicator
      , ImageButton overflowButton
      , TextViewKhmerNokoraFont artistView
      , TextViewKhmerNokoraFont detailView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.artworkView = artworkView;
    this.moreView = moreView;
    this.durationView = durationView;
    this.playingIndicator = playingIndicator;
    this.overflowButton = overflowButton;
    this.artistView = artistView;
    this.detailView =  detailView;
  }
}
