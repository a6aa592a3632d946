/*
 * Binds one SongItem to a song detail row: title, album text, duration, view count, artwork from
 * thumbUrl, and the overflow button's click listener taken from song.clickListener. When musicType
 * is 2, it hides the view-count icon and text. setSong and observed changes set dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock, then
 * recomputes and reapplies every bound value when either bit is set. The song sits in observable
 * slot 0, so its notifications reach onFieldChange and then onChangeSong.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;

public class SongDetailBinding extends SongDetailBaseBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The duration icon has only an id. It fills slot 8, the last of nine, and becomes
    // durationIcon, which is not untagged below.
    sViewsWithIds.put(R.id.duration_icon, 8);
  }
  // views
  private final LinearLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public SongDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Nine slots: 0 is the root; 1 to 7 are tagged views (artwork, title, artist, view-count icon,
    // view-count text, duration text, overflow button); 8 comes from the ids table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private SongDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[3]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[6]
          , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
          , (android.widget.ImageButton) bindings[7]
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[2]
          , (com.kh.app.valrerel.utils.TextViewKhmerNokoraFont) bindings[5]
          );
    // Clears the tags that mapBindings matched on: seven children plus the root below.
    this.artistView.setTag(null);
    this.artworkView.setTag(null);
    this.durationView.setTag(null);
    this.viewCountIcon.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.overflowButton.setTag(null);
    this.titleView.setTag(null);
    this.viewCountView.setTag(null);
    setRootTag(root);
    // Starts with bit 0x2 set, so the first pass binds all views, even with a null song.
    invalidateAll();
  }

  private boolean onChangeSong(SongItem song, int fieldId) {
    // fieldId 0 is the only change that triggers a rebind; other ids return false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setSong(SongItem song) {
    // Re-points observable slot 0 to this song before storing it, so changes on the new object
    // mark this binding dirty.
    updateRegistration(0, song);
    this.song = song;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of variable id 1, which setVariable maps to setSong.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 1 is the song; other ids return false.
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
      // Snapshot and reset under the lock, so a setSong arriving mid-pass sets a new bit and gets
      // its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Stays 0 when the song is null, so the view-count icon and text are then shown.
    int songMusicType = 0;
    java.lang.String songTitle = null;
    java.lang.String musicView = null;
    java.lang.String thumbUrl = null;
    int isSoundCloudView = 0;
    android.view.View.OnClickListener moreClickListener = null;
    int soundCloudVisibility = 0;
    java.lang.String musicDuration = null;
    java.lang.String albums = null;
    com.kh.app.valrerel.model.SongItem song = this.song;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null song every read is skipped, so the strings and the listener stay null and
        // songMusicType stays 0. For example, musicType 2 gives isSoundCloudView 1 and GONE, while
        // musicType 0 or 1 gives VISIBLE.
        if (song != null) {
          // read song.musicType
          songMusicType = song.getMusicType();
          // read song.title
          songTitle = song.getTitle();
          // read song.musicView
          musicView = song.getMusicView();
          // read song.thumbUrl
          thumbUrl = song.getThumbUrl();
          // read song.musicDuration
          musicDuration = song.getMusicDuration();
          // read song.clickListener
          moreClickListener = song.clickListener;
          // read song.albums
          albums = song.getAlbums();
        }
        // read song.musicType == 2
        isSoundCloudView = (songMusicType == 2) ? 1 : 0;
        if((dirtyFlags & 0x3L) != 0) {
          if(isSoundCloudView != 0) {
                dirtyFlags |= 0x8L;
          }
          else {
                dirtyFlags |= 0x4L;
          }
        }
        // hide the view and detail text when musicType is 2
        soundCloudVisibility = ((isSoundCloudView != 0) ? (View.GONE) : (View.VISIBLE));
    }

    // This uses the same 0x3 mask as the read step, so bit 0x1 from setSong or 0x2 from
    // invalidateAll refreshes all seven bound views in one pass.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, albums);
      com.kh.app.valrerel.helper.image.ImageLoader.loadThumbnailResized(this.artworkView, thumbUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, musicDuration);
      // The view-count icon and text always share one visibility: GONE for musicType 2, VISIBLE
      // for any other type or a null song.
      this.viewCountIcon.setVisibility(soundCloudVisibility);
      // A null song passes a null listener, replacing the one from the previously bound song.
      this.overflowButton.setOnClickListener(moreClickListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, songTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewCountView, musicView);
      this.viewCountView.setVisibility(soundCloudVisibility);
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
