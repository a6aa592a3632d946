/*
 * The constructor fills sixteen slots, the root by its layout tag and fifteen views by id through
 * sViewsWithIds. It then passes them to the base constructor by field name. There are no variables
 * and no observed slots, so the single dirty flag only records that a pass is due, and each pass
 * just clears it.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.kh.app.valrerel.R;
import com.khmermusic.playerview.MusicPlayerView;

/**
 * The full player in layout/activity_music_player. Views only: every view is found by id.
 */
public class ActivityMusicPlayerBindingImpl extends ActivityMusicPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array: title_view fills slot 1, which becomes
        // titleView.
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.artist_view, 2);
        sViewsWithIds.put(R.id.player_view, 3);
        sViewsWithIds.put(R.id.cover_image, 4);
        sViewsWithIds.put(R.id.loading_bar, 5);
        sViewsWithIds.put(R.id.current_time_view, 6);
        sViewsWithIds.put(R.id.seek_bar, 7);
        sViewsWithIds.put(R.id.duration_view, 8);
        sViewsWithIds.put(R.id.repeat_button, 9);
        sViewsWithIds.put(R.id.previous_button, 10);
        sViewsWithIds.put(R.id.play_button, 11);
        sViewsWithIds.put(R.id.next_button, 12);
        sViewsWithIds.put(R.id.shuffle_button, 13);
        sViewsWithIds.put(R.id.playlist_button, 14);
        // ad_view takes the last slot, 15, which the constructor passes first, as adView.
        sViewsWithIds.put(R.id.ad_view, 15);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMusicPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 plus the fifteen ids, numbered 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMusicPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base class's alphabetical arguments, for example
        // bindings[15] first as adView and bindings[1] last as titleView. 0 means no observed
        // fields.
        super(bindingComponent, root, 0
            , (AdView) bindings[15]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (ProgressBar) bindings[5]
            , (ImageButton) bindings[12]
            , (ImageButton) bindings[11]
            , (MusicPlayerView) bindings[3]
            , (ImageButton) bindings[14]
            , (ImageButton) bindings[10]
            , (ImageButton) bindings[9]
            , (SeekBar) bindings[7]
            , (ImageButton) bindings[13]
            , (TextView) bindings[1]
            );
        // The root LinearLayout stays private; only the fifteen inner views are exposed.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Its layout tag is cleared now that it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and schedules the pass that clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock makes hasPendingBindings return false after the
        // pass; there are no views to update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
