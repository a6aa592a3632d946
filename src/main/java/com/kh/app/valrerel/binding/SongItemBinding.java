/*
 * Binds one SongItem to a song list row: title, album text, duration, artwork through
 * SongItem.loadThumbnail, and the more button's click listener from song.clickListener. setSong
 * and observed whole-object changes set dirty bit 0x1, and invalidateAll sets 0x2. executeBindings
 * snapshots and clears the bits under the lock, then refreshes every bound view when either bit is
 * set. The view fields and the song field are inherited from SongItemBaseBinding.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;

public class SongItemBinding extends SongItemBaseBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.duration_icon, 6);
  }
  // views
  private final LinearLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public SongItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Seven slots: 0 is the root; 1 to 5 are tagged views (artwork, title, artist, duration, more
    // button); 6 is the duration icon from the ids table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SongItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[3]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[4]
          , (android.widget.ImageButton) bindings[5]
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[2]
          );
    // The duration icon in slot 6 was found by id, so it has no tag to clear and is left out here.
    this.artistView.setTag(null);
    this.artworkView.setTag(null);
    this.durationView.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.moreButton.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Bit 0x2 makes the first pass bind every view before any song is set.
    invalidateAll();
  }

  private boolean onChangeSong(SongItem song, int fieldId) {
    // Only fieldId 0 sets bit 0x1; other ids return false without a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setSong(SongItem song) {
    // Observable slot 0 follows the new song, so its change notifications reach onFieldChange.
    updateRegistration(0, song);
    this.song = song;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 1 is the song; other ids return false.
    if (1 == variableId) {
      setSong((SongItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSong((SongItem) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock, so a change arriving during the pass sets a new bit and
      // triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String songTitle = null;
    java.lang.String albums = null;
    android.view.View.OnClickListener popupMenuListener = null;
    java.lang.String musicDuration = null;
    com.kh.app.valrerel.model.SongItem song = this.song;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null song leaves the strings and the listener null, and each view then gets null
        // below.
        if (song != null) {
          // read song.title
          songTitle = song.getTitle();
          // read song.musicDuration
          musicDuration = song.getMusicDuration();
          // read song.clickListener
          popupMenuListener = song.clickListener;
          // read song.albums
          albums = song.getAlbums();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, albums);
      // Unlike the other rows, the artwork gets the whole song rather than its thumbUrl, and that
      // song may be null here.
      com.kh.app.valrerel.model.SongItem.loadThumbnail(this.artworkView, song);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, musicDuration);
      this.moreButton.setOnClickListener(popupMenuListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, songTitle);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
}
