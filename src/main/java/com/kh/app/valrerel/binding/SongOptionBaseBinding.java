/*
 * Holds the six views of a song option row as public final fields and the bound SongItem in song.
 * SongOptionItemBinding fills the views through the constructor and sets song in setSong. The
 * constructor passes localFieldCount to ViewDataBinding, then stores each view once.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;

public abstract class SongOptionBaseBinding extends ViewDataBinding {

  // fields
  protected SongItem song;

  public final TextViewKhmerNokoraFont artistView;
  public final AppCompatImageView artworkView;
  public final AppCompatImageView durationIcon;
  public final TextViewKhmerNokoraFont durationView;
  public final ImageButton overflowButton;
  public final TextViewKhmerNokoraFont titleView;

  /**
   * The subclass casts must follow this parameter order, in which titleView comes last.
   */
  protected SongOptionBaseBinding(androidx.databinding.DataBindingComponent bindingComponent
      , View root
      , int localFieldCount, TextViewKhmerNokoraFont artistView
      , AppCompatImageView artworkView
      , AppCompatImageView durationIcon
      , TextViewKhmerNokoraFont durationView
      , ImageButton overflowButton
      , TextViewKhmerNokoraFont titleView
      ) {
    // SongOptionItemBinding passes 1 here, for its one observed song slot.
    super(bindingComponent, root, localFieldCount);
    this.artistView = artistView;
    this.artworkView = artworkView;
    this.durationIcon = durationIcon;
    this.durationView = durationView;
    this.overflowButton = overflowButton;
    this.titleView =  titleView;
  }
}
