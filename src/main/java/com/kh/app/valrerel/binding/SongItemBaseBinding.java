/*
 * Abstract binding that exposes a song row's six views as final fields. A subclass casts each
 * found view to the type listed in the constructor and passes it in. The protected song field is
 * the only variable, and since this class never assigns it, it holds null until a subclass does.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;

/**
 * Views of the local song row (item_binding_local_song), assigned once from the subclass's slot
 * array. The bound song sits in song.
 */
public abstract class SongItemBaseBinding extends ViewDataBinding {

  // fields
  protected SongItem song;

  public final TextViewKhmerNokoraFont artistView;
  public final AppCompatImageView artworkView;
  public final AppCompatImageView durationIcon;
  public final TextViewKhmerNokoraFont durationView;
  public final ImageButton moreButton;
  public final TextViewKhmerNokoraFont titleView;

  /**
   * Argument order must match the order in which the subclass casts its slots. Adjacent parameters
   * share types, three text views and two image views, so a swap would still compile.
   */
  protected SongItemBaseBinding(androidx.databinding.DataBindingComponent bindingComponent
      , View root
      , int localFieldCount
      , TextViewKhmerNokoraFont artistView
      , AppCompatImageView artworkView
      , AppCompatImageView durationIcon
      , TextViewKhmerNokoraFont durationView
      , ImageButton moreButton
      , TextViewKhmerNokoraFont titleView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.artistView = artistView;
    this.artworkView = artworkView;
    this.durationIcon = durationIcon;
    this.durationView = durationView;
    this.moreButton = moreButton;
    this.titleView = titleView;
  }
}
