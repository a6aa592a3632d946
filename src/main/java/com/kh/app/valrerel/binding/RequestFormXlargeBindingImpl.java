/*
 * Builds a RequestFormBinding from the same four ids and the same CoordinatorLayout root as
 * RequestFormBindingImpl, so code holding a RequestFormBinding sees the same fields from either
 * class. No variables are bound, so one dirty bit only marks a pending pass, which executeBindings
 * clears without touching any view.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.R;

public class RequestFormXlargeBindingImpl extends RequestFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Title, singer, description and button take slots 1 to 4. The root needs no entry because
        // it is slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edt_title, 1);
        sViewsWithIds.put(R.id.edt_singer, 2);
        sViewsWithIds.put(R.id.edt_description, 3);
        sViewsWithIds.put(R.id.btn_request, 4);
    }
    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    public RequestFormXlargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 covers the four listed ids and the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RequestFormXlargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts read slots 4 down to 1 to match the superclass order of button, description,
        // singer, title.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[4]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[2]
            , (AppCompatEditText) bindings[1]
            );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root to this binding. invalidateAll
        // then marks the first pass.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single tracked bit is assigned outright.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only resets the flag, which is what makes hasPendingBindings turn false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
