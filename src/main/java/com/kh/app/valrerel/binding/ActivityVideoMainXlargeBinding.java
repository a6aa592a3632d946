/*
 * Binds the layout-xlarge variant of activity_video_main. It resolves the DrawerLayout root, the
 * video player, the tab strip and the view pager, and gives the last three to
 * ActivityVideoMainBinding. No variable or observed field exists, so the one dirty bit just marks
 * a pending pass.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JzvdStd;
import com.google.android.material.tabs.TabLayout;
import com.kh.app.valrerel.R;

/**
 * Shares the slot layout of the default and large variants: player 1, tab strip 2, pager 3.
 */
public class ActivityVideoMainXlargeBinding extends ActivityVideoMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its tag "layout-xlarge/activity_video_main_0";
        // the views below are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoPlayer, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }
    // views
    @NonNull
    private final DrawerLayout mboundView0;

    public ActivityVideoMainXlargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the player, tab strip and pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityVideoMainXlargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in base-constructor order (tab strip, player, pager), which takes slots 2, 1 and
        // 3.
        super(bindingComponent, root, 0
            , (TabLayout) bindings[2]
            , (JzvdStd) bindings[1]
            , (ViewPager) bindings[3]
            );
        this.mboundView0 = (DrawerLayout) bindings[0];
        // Drops the root's tag after lookup; setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the only bit and asks for a pass that touches no view.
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
        // Accepts every id with true and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered field there is nothing to switch on, so the result is false.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * The layout declares no variables, so a pass only clears the pending flag.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only the reset has an effect; the copy goes unread.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
