/*
 * Fills one song row from a SongItem: the title, the artist text and the duration, the cover image
 * via ImageLoader, and the more button's click listener. setItem and change events on the item set
 * bit 0x1, invalidateAll sets 0x2, and executeBindings takes both bits under the lock. Whenever
 * either bit is present, it rewrites all five targets. The item is observed in slot 0, so a change
 * event from it rebinds the row without another setItem call.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.helper.image.ImageLoader;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;

public class SoundCloudSongBindingImpl extends SoundCloudSongBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the duration icon is found by id, at index 6. It takes no bound value, and because
        // it is found by id rather than by tag, the constructor clears no tag on it.
        sViewsWithIds.put(R.id.duration_icon, 6);
    }
    private final LinearLayout rootLayout;

    public SoundCloudSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0, the tagged views at 1 to 5 and the duration icon at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SoundCloudSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves the single observable slot used for the item.
        super(bindingComponent, root, 1
            , (TextViewKhmerNokoraFont) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[6]
            , (TextViewKhmerNokoraFont) bindings[4]
            , (ImageButton) bindings[5]
            , (TextViewKhmerNokoraFont) bindings[2]
            );
        this.songTitle.setTag(null);
        this.coverImage.setTag(null);
        this.artistName.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreButton.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass binds the row even before any item is set; the texts, cover
        // and listener are then set from null values.
        invalidateAll();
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted, so the row shows data only after setItem.
        if (1 == variableId) {
            setItem((SongItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(SongItem Item) {
        // Moves the slot-0 observer from the previous item to this one before storing it, so the
        // old item's change events no longer mark this binding dirty.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((SongItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(SongItem Item, int fieldId) {
        // Only a whole-object change (fieldId 0) marks the row dirty; any other field id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
                return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setItem call during the pass leaves 0x1 set for
            // another pass.
            mDirtyFlags = 0;
        }
        String itemTitle = null;
        String itemDuration = null;
        SongItem item = this.item;
        String itemThumbnail = null;
        String itemArtist = null;
        View.OnClickListener itemClickListener = null;

        // 0x3 is the item bit or the invalidateAll bit. Example: after setItem the flags are 0x1,
        // 0x1 & 0x3 = 0x1, so every value is read again.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item all five values stay null, and the more button's listener is
                // removed.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.clickListener
                    itemClickListener = item.clickListener;
                    // read item.thumbnail
                    itemThumbnail = item.getThumbUrl();
                    // read item.artist
                    itemArtist = item.getAlbums();
                    // read item.duration
                    itemDuration = item.getMusicDuration();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songTitle, itemTitle);
            // The cover goes through ImageLoader rather than a TextView adapter and receives the
            // thumbnail URL, which is null when there is no item.
            ImageLoader.loadThumbnailResized(this.coverImage, itemThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistName, itemArtist);
            this.moreButton.setOnClickListener(itemClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, itemDuration);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
