/*
 * The constructor passes localFieldCount to ViewDataBinding and stores each view argument once in
 * the field of the same name. SongDetailBinding supplies these views from its mapped slots and
 * writes song in setSong.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;

/**
 * Exposes the detail row's eight views as final fields. Here viewCountIcon is a plain
 * AppCompatImageView, and the bound song sits in song.
 */
public abstract class SongDetailBaseBinding extends ViewDataBinding {

  // fields
  protected SongItem song;

  public final TextViewKhmerNokoraFont artistView;
  public final AppCompatImageView artworkView;
  public final AppCompatImageView durationIcon;
  public final TextViewKhmerNokoraFont durationView;
  /**
   * In SongDetailBinding this icon shares one visibility value with viewCountView.
   */
  public final AppCompatImageView viewCountIcon;
  public final ImageButton overflowButton;
  public final TextViewKhmerNokoraFont titleView;
  public final TextViewKhmerNokoraFont viewCountView;

  /**
   * The casts in SongDetailBinding follow this parameter order, which matches the field order:
   * artist, artwork, duration icon, duration text, view-count icon, overflow button, title,
   * view-count text.
   */
  protected SongDetailBaseBinding(androidx.databinding.DataBindingComponent bindingComponent
      , View root
      , int localFieldCount, TextViewKhmerNokoraFont artistView
      , AppCompatImageView artworkView
      , AppCompatImageView durationIcon
      , TextViewKhmerNokoraFont durationView
      , AppCompatImageView viewCountIcon
      , ImageButton overflowButton
      , TextViewKhmerNokoraFont titleView
      , TextViewKhmerNokoraFont viewCountView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.artistView = artistView;
    this.artworkView = artworkView;
    this.durationIcon = durationIcon;
    this.durationView = durationView;
    this.viewCountIcon = viewCountIcon;
    this.overflowButton = overflowButton;
    this.titleView = titleView;
    this.viewCountView =  viewCountView;
  }
}
