/*
 * Binds the album list screen's layout. The constructor maps six view slots, passes slots 1 to 5
 * to AlbumListBaseBinding and keeps slot 0 as the root LinearLayout. It declares no variable and
 * no observed field (localFieldCount is 0), so onFieldChange returns false and executeBindings
 * only takes and clears the dirty flag. That flag still drives hasPendingBindings: invalidateAll
 * sets it, and the pass that requestRebind schedules clears it.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.kh.app.valrerel.R;

public class AlbumListBinding extends AlbumListBaseBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // All five views are found by id into fixed slots 1 to 5. The base constructor arguments below
    // read them by these numbers, so a renumbered entry must be matched there.
    sViewsWithIds.put(R.id.swipeRefresh, 1);
    sViewsWithIds.put(R.id.album_list, 2);
    sViewsWithIds.put(R.id.progressbar, 3);
    sViewsWithIds.put(R.id.img_no_connection, 4);
    sViewsWithIds.put(R.id.controller_container, 5);
  }
  // views
  private final LinearLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public AlbumListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: index 0 is the root layout and 1 to 5 come from the ids table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AlbumListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
          , (android.widget.ListView) bindings[2]
          , (androidx.cardview.widget.CardView) bindings[5]
          , (android.widget.ImageView) bindings[4]
          , (android.widget.ProgressBar) bindings[3]
          , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
          );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Nothing is bound here; taking and clearing the flag is what makes hasPendingBindings turn
      // false.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag. Any nonzero value makes hasPendingBindings return true until
        // executeBindings resets it.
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
}
