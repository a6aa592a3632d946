/*
 * Keeps the playlist screen's recycler view in step with two variables, the activity and the song
 * presenter, and with the presenter's observable item list. Setters and change callbacks only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes those bits, reads the
 * variables and pushes only the affected values into RecyclerViewBindings. The presenter is
 * watched in observer slot 1 and its item list in slot 0, so a new presenter, a new list or an
 * edited list each end in setItems.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import com.kh.app.valrerel.R;

/**
 * Binds the songs of one playlist. Dirty bits: 0x1 items, 0x2 adapter, 0x4 activity, 0x8 full
 * rebind.
 */
public class ActivityPlaylistDetailBinding extends PlaylistDetailBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array. Slot 0, the root, and slot 1, the recycler
     * view, have no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.empty_item, 2);
        sViewsWithIds.put(R.id.progressbar, 3);
        sViewsWithIds.put(R.id.controller_container, 4);
    }
    private final android.widget.LinearLayout rootLayout;

    public ActivityPlaylistDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root, 1 recycler view, 2 empty text, 3 progress bar, 4 controller card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPlaylistDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 for the item list and slot 1 for the presenter,
        // matching the ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags of the root and the recycler view once mapBindings has located them;
        // setRootTag then links the root back to this binding.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Requests a full rebind (0x8), so the first pass sets the listener, adapter, items and
        // divider.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bits 0x1 to 0x4 are dropped. Bit 0x8 alone passes every
            // mask in executeBindings, so everything is redone anyway.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 4 are the only ones handled; any other id leaves state untouched and returns
        // false.
        if (3 == variableId) {
            setActivity((com.kh.app.valrerel.ui.activity.PlaylistDetailActivity) variable);
        }
        else if (4 == variableId) {
            setAdapter((com.kh.app.valrerel.model.SongItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(com.kh.app.valrerel.model.SongItemPresenter Adapter) {
        // Moves the slot 1 observer to the new presenter before storing it, so later property
        // changes of this object reach onChangeAdapter.
        updateRegistration(1, Adapter);
        this.adapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        // Bit 0x2 passes mask 0xb but not 0xc, so the next pass refetches the items and calls
        // setItems but leaves the listener and adapter alone.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setActivity(com.kh.app.valrerel.ui.activity.PlaylistDetailActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Example: 0x4 & 0xc = 0x4 and 0x4 & 0xb = 0, so only the click listener and the
            // layout manager are reapplied.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that the change dirtied something; unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeAdapterItems((androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem>) object, fieldId);
            case 1 :
                return onChangeAdapter((com.kh.app.valrerel.model.SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdapterItems(androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem> adapterItems, int fieldId) {
        // Field id 0 is a whole-object change of the list; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdapter(com.kh.app.valrerel.model.SongItemPresenter adapter, int fieldId) {
        // A whole-object change of the presenter marks 0x2 and property 2 marks 0x1. Both pass
        // mask 0xb, so either one leads to a fresh getItems and setItems.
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
            // Flags are copied and cleared under the lock. A change that arrives during the pass
            // sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kh.app.valrerel.ui.activity.PlaylistDetailActivity activity = this.activity;
        com.kh.app.valrerel.model.SongItemPresenter adapter = this.adapter;
        androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem> adapterItems = null;
        com.valrerel.api.recycler.listener.OnItemClickListener<com.kh.app.valrerel.model.SongItem> activityPlayListener = null;
        com.valrerel.api.recycler.selector.ItemTypeSelector<com.valrerel.api.recycler.model.ItemViewModel> activityCreateLayoutManager = null;

        // Mask 0xc means the activity (0x4) or a full rebind (0x8). With a null activity both
        // values stay null and are still passed on below.
        if ((dirtyFlags & 0xcL) != 0) {

                if (activity != null) {
                    // read activity.playListener
                    activityPlayListener = activity.playListener;
                    // read activity.createLayoutManager()
                    activityCreateLayoutManager = activity.createLayoutManager();
                }
        }
        // Mask 0xb means items (0x1), presenter (0x2) or a full rebind (0x8). A null presenter
        // gives a null list.
        if ((dirtyFlags & 0xbL) != 0) {

                if (adapter != null) {
                    // read adapter.items
                    adapterItems = adapter.getItems();
                }
            // Points observer slot 0 at the list just read, so edits to that list call
            // onChangeAdapterItems.
            updateRegistration(0, adapterItems);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Runs before setItems in the same pass, so on a full rebind the listener and adapter
            // are set before the items go in.
            com.valrerel.api.recycler.binding.RecyclerViewBindings.setItemClickListener(this.recyclerView, activityPlayListener);
            com.valrerel.api.recycler.binding.RecyclerViewBindings.createAdapter(this.recyclerView, activityCreateLayoutManager);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.valrerel.api.recycler.binding.RecyclerViewBindings.setItems(this.recyclerView, adapterItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The divider value is a constant, so only the full-rebind bit reapplies it.
            com.valrerel.api.recycler.binding.RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter.items
        flag 1 (0x2L): adapter
        flag 2 (0x4L): activity
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
