/*
 * Holds the views of a now-playing song row as public final fields and the bound SongItem in song,
 * for a subclass such as PlayingSongItemBinding to fill in. The constructor hands localFieldCount
 * to ViewDataBinding and stores each view once, so these fields do not change after construction.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;
import com.kh.app.valrerel.widget.CustomPlayingIndicator;

public abstract class PlayingSongBaseBinding extends ViewDataBinding {

  // fields
  protected SongItem song;

  public final TextViewKhmerNokoraFont artistView;
  public final AppCompatImageView artworkView;
  /**
   * Its state is set in PlayingSongItemBinding by SongItem.updatePlayingIndicator, not by a text
   * or image setter.
   */
  public final CustomPlayingIndicator playingIndicator;
  public final AppCompatImageView durationIcon;
  public final TextViewKhmerNokoraFont durationView;
  public final TextViewKhmerNokoraFont titleView;
  public final ImageButton moreButton;

  /**
   * Parameter order differs from field order: moreButton comes before titleView. The subclass
   * casts must follow this parameter order.
   */
  protected PlayingSongBaseBinding(androidx.databinding.DataBindingComponent bindingComponent
      , View root
      , int localFieldCount, TextViewKhmerNokoraFont artistView
      , AppCompatImageView artworkView
      , CustomPlayingIndicator playingIndicator
      , AppCompatImageView durationIcon
      , TextViewKhmerNokoraFont durationView
      , ImageButton moreButton
      , TextViewKhmerNokoraFont titleView
      ) {
    // localFieldCount is the number of observable slots the subclass registers;
    // PlayingSongItemBinding passes 1, for the song.
    super(bindingComponent, root, localFieldCount);
    this.artistView = artistView;
    this.artworkView = artworkView;
    this.playingIndicator = playingIndicator;
    this.durationIcon = durationIcon;
    this.durationView = durationView;
    this.titleView = titleView;
    this.moreButton =  moreButton;
  }
}
