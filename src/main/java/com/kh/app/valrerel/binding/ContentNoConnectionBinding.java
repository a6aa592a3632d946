/*
 * Binds a layout whose root is a lone image and that has no variables. The constructor maps one
 * slot, tags the root and queues one pass, and each pass only clears the pending flag that
 * hasPendingBindings reports.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The no-connection image on its own: no variables, nothing observed, the root is the only view.
 */
public class ContentNoConnectionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final ImageView rootImage;

    public ContentNoConnectionBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for a one-slot array, and slot 0 is the root image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ContentNoConnectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootImage = (ImageView) bindings[0];
        // Clears the tag by which the view was found during mapping.
        this.rootImage.setTag(null);
        setRootTag(root);
        // Sets the flag field to 0x1, replacing its all-ones start value, and asks for a pass.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No variable is kept, and the method reports true whatever id comes in.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag 0x1: invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
