package com.kh.app.valrerel.binding;

import android.view.View;

/**
 * Binds one downloaded SongItem (variable id 1) to its row. The row has the same views and slots
 * as the playlist song row, so the binding is that row's.
 */
public class ItemBindingDownloadedSongBinding extends SongOptionItemBinding {

  public ItemBindingDownloadedSongBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
