/*
 * Binds one SongItem to a now-playing row: title, album text, duration, artwork loaded from
 * thumbUrl, and the playing indicator. setSong or a change on the observed song sets dirty bit
 * 0x1, and invalidateAll sets bit 0x2. The rebind scheduled by requestRebind runs executeBindings,
 * which snapshots and clears the bits and refreshes every bound view when either bit is set. The
 * song is registered in observable slot 0, so its notifications reach onFieldChange and then
 * onChangeSong.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;

public class PlayingSongItemBinding extends PlayingSongBaseBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.duration_icon, 6);
    // Both icons are found by id alone and take slots 6 and 7. moreButton is the overflow icon at
    // 7, so neither it nor durationIcon at 6 has a tag to clear below.
    sViewsWithIds.put(R.id.overflow_icon, 7);
  }
  // views
  private final LinearLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public PlayingSongItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eight slots: 0 is the root LinearLayout; 1 to 5 are tagged views (artwork, title, artist,
    // duration, indicator); 6 and 7 come from the ids table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private PlayingSongItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[3]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
          , (com.kh.app.valrerel.widget.CustomPlayingIndicator) bindings[5]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[4]
          , (android.widget.ImageButton) bindings[7]
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[2]
          );
    // Clears the binding tags that mapBindings used to locate slots 1 to 5 and the root.
    this.artistView.setTag(null);
    this.artworkView.setTag(null);
    this.playingIndicator.setTag(null);
    this.durationView.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Sets bit 0x2, so the first executeBindings fills every view even before a song is set.
    invalidateAll();
  }

  private boolean onChangeSong(SongItem song, int fieldId) {
    // Only fieldId 0 marks the row dirty. Any other field id returns false and leaves the flags,
    // so no rebind follows from it.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setSong(SongItem song) {
    // Points observable slot 0 at the new song, so that object's later change notifications reach
    // onFieldChange.
    updateRegistration(0, song);
    this.song = song;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Announces variable id 1, the same id setVariable accepts, to listeners on this binding.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 1 is the song variable; any other id returns false and changes nothing.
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
      // Copying and clearing under the lock means a setSong that lands after this point sets a
      // fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String albums = null;
    java.lang.String musicDuration = null;
    java.lang.String songTitle = null;
    java.lang.String thumbUrl = null;
    com.kh.app.valrerel.model.SongItem song = this.song;

    // Mask 0x3 covers both bits. For example, invalidateAll alone gives 0x2 and setSong alone
    // gives 0x1, and either passes. With a null song all four strings stay null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (song != null) {
          // read song.title
          songTitle = song.getTitle();
          // read song.thumbUrl
          thumbUrl = song.getThumbUrl();
          // read song.musicDuration
          musicDuration = song.getMusicDuration();
          // read song.albums
          albums = song.getAlbums();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, albums);
      com.kh.app.valrerel.helper.image.ImageLoader.loadThumbnailResized(this.artworkView, thumbUrl);
      // Gets the song itself, null included, rather than a value read from it.
      com.kh.app.valrerel.model.SongItem.updatePlayingIndicator(this.playingIndicator, song);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, musicDuration);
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
