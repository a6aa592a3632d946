/*
 * Binds one SongItem to a song option row: title, album text, duration, artwork loaded from
 * thumbUrl, and the overflow button's click listener from song.clickListener. setSong and the
 * song's own whole-object notifications set dirty bit 0x1, and invalidateAll sets 0x2.
 * requestRebind leads to executeBindings, which takes and clears the bits under the lock and
 * refreshes all five bound views when either bit is set.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;

public class SongOptionItemBinding extends SongOptionBaseBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The duration icon has an id but no expression. It fills slot 6 and becomes durationIcon,
    // which is why it is not untagged below.
    sViewsWithIds.put(R.id.duration_icon, 6);
  }
  // views
  private final LinearLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public SongOptionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Seven slots: 0 is the root; 1 to 5 are tagged views (artwork, title, artist, duration,
    // overflow button); 6 comes from the ids table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SongOptionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[3]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[4]
          , (android.widget.ImageButton) bindings[5]
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[2]
          );
    // Clears the binding tags that mapBindings matched on, for the five tagged children and the
    // root.
    this.artistView.setTag(null);
    this.artworkView.setTag(null);
    this.durationView.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.overflowButton.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Bit 0x2 makes the first pass bind every view before any song arrives.
    invalidateAll();
  }

  private boolean onChangeSong(SongItem song, int fieldId) {
    // Only fieldId 0 marks bit 0x1; any other id returns false and schedules nothing.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setSong(SongItem song) {
    // Observable slot 0 now tracks this song, so its later notifications reach onChangeSong
    // through onFieldChange.
    updateRegistration(0, song);
    this.song = song;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Variable id 1 is the one setVariable maps to this setter.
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
      // Copy-and-clear under the lock, so a setSong after this point is not lost but marks a new
      // pass.
      mDirtyFlags = 0;
    }
    java.lang.String albums = null;
    java.lang.String songTitle = null;
    java.lang.String thumbUrl = null;
    android.view.View.OnClickListener moreClickListener = null;
    java.lang.String musicDuration = null;
    com.kh.app.valrerel.model.SongItem song = this.song;

    // For example, a pass after setSong sees 0x1 and one after invalidateAll sees 0x2; both match
    // the 0x3 mask. A null song keeps every value null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (song != null) {
          // read song.title
          songTitle = song.getTitle();
          // read song.thumbUrl
          thumbUrl = song.getThumbUrl();
          // read song.musicDuration
          musicDuration = song.getMusicDuration();
          // read song.clickListener
          moreClickListener = song.clickListener;
          // read song.albums
          albums = song.getAlbums();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, albums);
      com.kh.app.valrerel.helper.image.ImageLoader.loadThumbnailResized(this.artworkView, thumbUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, musicDuration);
      // With a null song this passes a null listener, replacing the one from the previously bound
      // song.
      this.overflowButton.setOnClickListener(moreClickListener);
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
