/*
 * Maps the root drawer, the tab strip and the view pager of the SoundCloud music screen into the
 * fields of ActivitySoundCloudBinding. With no variables and no observed fields, the dirty flag
 * only tracks whether a pass is pending.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kh.app.valrerel.R;

/**
 * No variables and nothing observed: it only maps the tab strip and the pager.
 */
public class ActivitySoundCloudMusicBinding extends ActivitySoundCloudBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The tab strip is slot 1 and the pager slot 2; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tab, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    private final DrawerLayout rootLayout;

    public ActivitySoundCloudMusicBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root, tab strip and pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySoundCloudMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes tabLayout and slot 2 becomes viewPager in the base class. The local field
        // count is 0.
        super(bindingComponent, root, 0
            , (TabLayout) bindings[1]
            , (ViewPager) bindings[2]
            );
        this.rootLayout = (DrawerLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit. executeBindings clears it without touching any view.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag under the lock is all a pass does; the copied value is never read.
            mDirtyFlags = 0;
        }
    }
    // dirty flag 0x1: invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
