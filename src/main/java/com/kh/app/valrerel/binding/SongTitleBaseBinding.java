package com.kh.app.valrerel.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;

/**
 * Exposes the title row's three views as final fields, set once from the subclass's slots. The
 * subclass casts follow this constructor's parameter order.
 */
public abstract class SongTitleBaseBinding extends ViewDataBinding {

  // fields
  protected SongItem song;

  public final TextViewKhmerNokoraFont artistView;
  public final AppCompatImageView artworkView;
  public final TextViewKhmerNokoraFont titleView;

  protected SongTitleBaseBinding(androidx.databinding.DataBindingComponent bindingComponent
      , View root
      , int localFieldCount, TextViewKhmerNokoraFont artistView
      , AppCompatImageView artworkView
      , TextViewKhmerNokoraFont titleView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.artistView = artistView;
    this.artworkView = artworkView;
    this.titleView = titleView;
  }
}
