/*
 * setActivity and setViewModel raise their dirty bit and request a rebind. The view model is also
 * observed in local slot 1 and its items list in slot 0, so a change notice from either reaches
 * onFieldChange and raises bit 0x2 or 0x1. executeBindings takes the bits and clears them. It
 * reads the activity's values when 0x4 or 0x8 is set, and reads and re-registers the items when
 * 0x1, 0x2 or 0x8 is set, then hands both to RecyclerViewBindings. The activity is never observed,
 * so changes inside it show only after another setActivity or invalidateAll.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import com.kh.app.valrerel.R;

/**
 * Binds the singer's song list layout. The activity supplies the row-tap listener and the
 * item-type selector, and the view model supplies the items. Dirty bits: 0x1 items, 0x2 view
 * model, 0x4 activity, 0x8 full rebind.
 */
public class ActivityMusicListBinding extends AbstractMusicListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 (the coordinator root) and 1 (the RecyclerView) are absent here because they are
        // found by their binding tags.
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.cover, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.swipeRefresh, 6);
        sViewsWithIds.put(R.id.progressbar, 7);
        sViewsWithIds.put(R.id.img_no_connection, 8);
        sViewsWithIds.put(R.id.controller_container, 9);
    }

    public ActivityMusicListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMusicListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed slots: 0 for the items list and 1 for the view model.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        // Both tagged views drop their binding tag after mapping.
        this.coordinator.setTag(null);
        this.recyclerView.setTag(null);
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
            // Bit 0x8 alone is enough for a full pass, because both masks in executeBindings, 0xc
            // and 0xb, contain it.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 and 4 are the same ids that setActivity and setViewModel notify. Any other id returns
        // false and changes nothing.
        if (3 == variableId) {
            setActivity((com.kh.app.valrerel.ui.activity.MusicListActivity) variable);
        }
        else if (4 == variableId) {
            setViewModel((com.kh.app.valrerel.model.SongItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.kh.app.valrerel.model.SongItemPresenter viewModel) {
        // Slot 1 now watches this view model and no longer the previous one; null just stops the
        // watching.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setActivity(com.kh.app.valrerel.ui.activity.MusicListActivity activity) {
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
                return onChangeViewModelItems((androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.kh.app.valrerel.model.SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem> viewModelItems, int fieldId) {
        // Only fieldId 0 raises bit 0x1. Any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.kh.app.valrerel.model.SongItemPresenter viewModel, int fieldId) {
        // Only a whole-object notice (fieldId 0) raises bit 0x2. A notice for a single property
        // returns false, so the items are not re-read for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass raises bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kh.app.valrerel.ui.activity.MusicListActivity activity = this.activity;
        com.kh.app.valrerel.model.SongItemPresenter viewModel = this.viewModel;
        androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem> viewModelItems = null;
        com.valrerel.api.recycler.listener.OnItemClickListener<com.kh.app.valrerel.model.SongItem> activityPlayClickListener = null;
        com.valrerel.api.recycler.selector.ItemTypeSelector<com.valrerel.api.recycler.model.ItemViewModel> activityCreateAdapter = null;

        // 0xc is 0x4 (activity) plus 0x8 (full rebind).
        if ((dirtyFlags & 0xcL) != 0) {
                // With no activity, both values stay null and are passed on as null below.
                if (activity != null) {
                    // read activity::playClickListener
                    activityPlayClickListener = activity.playClickListener;
                    // read activity.createAdapter()
                    activityCreateAdapter = activity.createAdapter();
                }
        }
        // 0xb is 0x1 (items), 0x2 (view model) and 0x8. A setActivity alone gives 0x4, and 0x4 &
        // 0xb is 0, so the items are not re-read.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
            // Re-registering slot 0 with the list just read moves observation to the view model's
            // current list. A null view model leaves null here, which stops it.
            updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Within one pass, the click listener and the adapter selector are applied before the
            // items below.
            com.valrerel.api.recycler.binding.RecyclerViewBindings.setItemClickListener(this.recyclerView, activityPlayClickListener);
            com.valrerel.api.recycler.binding.RecyclerViewBindings.createAdapter(this.recyclerView, activityCreateAdapter);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The divider value is constant, so it is applied only on a full rebind.
            com.valrerel.api.recycler.binding.RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            com.valrerel.api.recycler.binding.RecyclerViewBindings.setItems(this.recyclerView, viewModelItems);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
