package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;
import com.kh.app.valrerel.widget.CustomPlayingIndicator;

/**
 * Exposes the playing row's views as final fields. The subclass supplies them from its slot array
 * and stores the bound song.
 */
public abstract class PlayingSongBaseBinding extends ViewDataBinding {

  // fields
  protected SongItem song;

  public final TextViewKhmerNokoraFont titleView;
  public final AppCompatImageView artworkView;
  public final CustomPlayingIndicator playingIndicator;
  public final AppCompatImageView durationView;
  public final TextViewKhmerNokoraFont artistView;
  public final TextViewKhmerNokoraFont overflowView;
  public final ImageButton moreButton;

  /**
   * Parameter order differs from field order: moreButton comes before overflowView. The subclass
   * casts must follow this parameter order.
   */
  protected PlayingSongBaseBinding(androidx.databinding.DataBindingComponent bindingComponent
      , View root
      , int localFieldCount, TextViewKhmerNokoraFont titleView
      , AppCompatImageView artworkView
      , CustomPlayingIndicator playingIndicator
      , AppCompatImageView durationView
      , TextViewKhmerNokoraFont artistView
      , ImageButton moreButton
      , TextViewKhmerNokoraFont overflowView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.artworkView = artworkView;
    this.playingIndicator = playingIndicator;
    this.durationView = durationView;
    this.artistView = artistView;
    this.overflowView = overflowView;
    this.moreButton =  moreButton;
  }
}
