/*
 * Binds one SongItem to a title row with three views: title, album text, and artwork loaded from
 * thumbUrl. setSong and whole-object notifications on the song set dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings snapshots and clears the bits under the lock and rebinds
 * all three views when either bit is set.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.kh.app.valrerel.model.SongItem;

public class SongTitleBinding extends SongTitleBaseBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Null: no view is looked up by id, so all four slots come from binding tags.
   */
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  private final LinearLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public SongTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Slot 0 is the root LinearLayout, 1 the artwork, 2 the title and 3 the artist text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SongTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[3]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[2]
          );
    // Each mapped view was found by its tag, so every one, root included, has it cleared.
    this.artistView.setTag(null);
    this.artworkView.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Bit 0x2 ensures the first pass binds all three views even with no song.
    invalidateAll();
  }

  private boolean onChangeSong(SongItem song, int fieldId) {
    // Only fieldId 0 sets bit 0x1; other ids return false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setSong(SongItem song) {
    // Slot 0 follows the new song, so its notifications reach onFieldChange.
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
      dirtyFlags = mDirtyFlags;
      // Snapshot and reset under the lock, so later changes set a new bit for another pass.
      mDirtyFlags = 0;
    }
    java.lang.String albums = null;
    java.lang.String thumbUrl = null;
    java.lang.String songTitle = null;
    com.kh.app.valrerel.model.SongItem song = this.song;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null song the title, album text and thumbnail URL stay null and are passed on as
        // null.
        if (song != null) {
          // read song.title
          songTitle = song.getTitle();
          // read song.thumbUrl
          thumbUrl = song.getThumbUrl();
          // read song.albums
          albums = song.getAlbums();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, albums);
      com.kh.app.valrerel.helper.image.ImageLoader.loadThumbnailResized(this.artworkView, thumbUrl);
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
