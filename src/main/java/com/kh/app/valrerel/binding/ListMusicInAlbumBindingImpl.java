/*
 * Connects the album track list's recycler view to its activity and song presenter. Setters store
 * a value, set a dirty bit and request a rebind, and onFieldChange sets bits when the presenter or
 * its observed items list reports a change. executeBindings takes the bits under the lock and
 * reapplies only the groups whose mask matches: the click listener and adapter from the activity,
 * the items from the presenter, and the divider on a full invalidate. The items list is registered
 * again each time it is re-read, so changes on a replaced list keep arriving.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import com.kh.app.valrerel.R;

public class ListMusicInAlbumBindingImpl extends AlbumMusicListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.cover, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.swipeRefresh, 6);
        sViewsWithIds.put(R.id.progressbar, 7);
        sViewsWithIds.put(R.id.img_no_connection, 8);
        sViewsWithIds.put(R.id.controller_container, 9);
    }

    public ListMusicInAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 10 sizes the array: the root at 0, the recycler at 1 (located through its binding
        // tag, since it has no id entry), and the eight mapped ids at 2 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListMusicInAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: 0 for the items list and 1 for the presenter,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.rootContainer.setTag(null);
        recyclerList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The 8 marks only the invalidate bit, but both masks include it (8 & 0xc and 8 & 0xb
            // are nonzero), so every group runs on the next pass.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids 3 and 4 are the same ones the setters pass to notifyPropertyChanged. Any other
        // id returns false so the caller knows it was not taken, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (3 == variableId) {
            setActivity((com.kh.app.valrerel.ui.activity.ListMusicInAlbumActivity) variable);
        }
        else if (4 == variableId) {
            setModel((com.kh.app.valrerel.model.SongItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.kh.app.valrerel.model.SongItemPresenter model) {
        // Registering the presenter in slot 1 routes its property changes to onChangeViewModel;
        // setting a new presenter moves the listener to it.
        updateRegistration(1, model);
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setActivity(com.kh.app.valrerel.ui.activity.ListMusicInAlbumActivity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelItems((androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.kh.app.valrerel.model.SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelItems(androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem> modelItems, int fieldId) {
        // Field id 0 marks the items bit 0x1. Returning true tells the base class a rebind is
        // needed; false means the change is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.kh.app.valrerel.model.SongItemPresenter viewModel, int fieldId) {
        // Field id 0 marks the presenter bit 0x2 and field id 2 marks the items bit 0x1. Both fall
        // inside mask 0xb, so either one makes the next pass re-read and push the items.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 2) {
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
            mDirtyFlags = 0;
        }
        // The variables are read into locals once so the whole pass uses one consistent pair, even
        // if a setter runs during it.
        com.kh.app.valrerel.ui.activity.ListMusicInAlbumActivity activity = this.activity;
        com.kh.app.valrerel.model.SongItemPresenter model = this.model;
        androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem> modelItems = null;
        com.valrerel.api.recycler.listener.OnItemClickListener<com.kh.app.valrerel.model.SongItem> activityOnItemClickListener = null;
        com.valrerel.api.recycler.selector.ItemTypeSelector<com.valrerel.api.recycler.model.ItemViewModel> activityOnGetItemViewType = null;

        // The mask 0xc is the activity bit 0x4 plus the invalidate bit 0x8. After only setActivity
        // the flags are 0x4, and 0x4 & 0xc = 4, so the listener and adapter are re-read; 0x4 & 0xb
        // = 0, so the items are left alone.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null activity leaves both values null, and they are still passed to the
                // recycler below.
                if (activity != null) {
                    // read activity::onItemClickListener
                    activityOnItemClickListener = activity.playListener;
                    // read activity.onGetItemViewType()
                    activityOnGetItemViewType = activity.createAdapter();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {



                if (model != null) {
                    // read model.items
                    modelItems = model.getItems();
                }
            // Re-registering slot 0 on each pass moves the list listener to whatever getItems
            // returned, or to null when the presenter is null.
            updateRegistration(0, modelItems);
        }

        if ((dirtyFlags & 0xcL) != 0) {

            com.valrerel.api.recycler.binding.RecyclerViewBindings.setItemClickListener(this.recyclerList, activityOnItemClickListener);
            com.valrerel.api.recycler.binding.RecyclerViewBindings.createAdapter(this.recyclerList, activityOnGetItemViewType);
        }
        // Only the invalidate bit adds the divider, so it is applied on the first pass and after
        // invalidateAll, not on variable changes.
        if ((dirtyFlags & 0x8L) != 0) {

            com.valrerel.api.recycler.binding.RecyclerViewBindings.setVerticalDivider(this.recyclerList, true);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // In this class the items step runs after the divider step; a null list is passed
            // through unchanged.
            com.valrerel.api.recycler.binding.RecyclerViewBindings.setItems(this.recyclerList, modelItems);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
