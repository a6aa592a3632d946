/*
 * Does for layout-large/fragment_media_control what FragmentMediaControlBinding does for the
 * default folder, with the same ids in the same slots. The root LinearLayout and seven views are
 * mapped into MediaControlBinding's fields. Nothing is bound to data, so the only state is a
 * pending-pass flag that invalidateAll sets and executeBindings clears.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.R;

/**
 * The mini player in layout-large/fragment_media_control. Views only: every view is found by id.
 */
public class FragmentMediaControlLargeBinding extends MediaControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the casts below: ImageButtons in 5 to 7, a ProgressBar
        // in 1, an ImageView in 2 and TextViews in 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.thumbnail_image, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
        sViewsWithIds.put(R.id.previous_button, 5);
        sViewsWithIds.put(R.id.play_pause_button, 6);
        sViewsWithIds.put(R.id.next_button, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentMediaControlLargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots in total, with the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMediaControlLargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the base constructor's parameter order: slots 7, 6, 5, then 1, 4, 2, 3.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[7]
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[5]
            , (ProgressBar) bindings[1]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value with 0x1, leaving a single pending pass that
        // clears it.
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
            // The id and value are ignored, and the result is true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields registered, no change ever arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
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
