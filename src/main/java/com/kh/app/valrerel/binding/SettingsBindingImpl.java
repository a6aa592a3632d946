/*
 * Finds the settings views by id, passes them to SettingsBinding and keeps the RelativeLayout root
 * for itself. With no variables or observables, the dirty flags only ever hold the invalidateAll
 * bit, and executeBindings clears it without updating any view.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;

public class SettingsBindingImpl extends SettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids map to array indices 1 through 7, and mapBindings fills index 0 with the root.
        sViewsWithIds.put(R.id.timerSwitchSetTime, 1);
        sViewsWithIds.put(R.id.switch_timer, 2);
        sViewsWithIds.put(R.id.view_featback, 3);
        sViewsWithIds.put(R.id.view_about, 4);
        sViewsWithIds.put(R.id.txvVersion, 5);
        sViewsWithIds.put(R.id.view_share, 6);
        sViewsWithIds.put(R.id.view_update, 7);
    }
    private final RelativeLayout rootLayout;

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots. The casts below pick each view by its index in the static table;
        // for example, index 2 is switch_timer.
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[2]
            , (TextViewKhmerNokoraFont) bindings[1]
            , (TextView) bindings[5]
            , (TextViewKhmerNokoraFont) bindings[4]
            , (TextViewKhmerNokoraFont) bindings[3]
            , (TextViewKhmerNokoraFont) bindings[6]
            , (TextViewKhmerNokoraFont) bindings[7]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root carried a binding tag; the other views were found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one bit this binding has.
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
        boolean variableSet = true;
            // No variable id is handled, so nothing is stored, and true is returned for every id.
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
            // The pass only clears the flags, after which hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
