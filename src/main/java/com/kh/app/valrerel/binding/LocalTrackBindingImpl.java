/*
 * Connects the local track list's recycler view to its activity and song presenter. Setters and
 * onFieldChange only set dirty bits and request a rebind. executeBindings then snapshots the bits
 * and reapplies the click listener and adapter from the activity, the items from the presenter,
 * and the divider on a full invalidate. Each time the items are re-read, the list is registered
 * again so later list changes come back through onFieldChange.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import com.kh.app.valrerel.R;

public class LocalTrackBindingImpl extends AbstractLocalTrackBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.emptysong_item, 2);
        sViewsWithIds.put(R.id.progressbar, 3);
        sViewsWithIds.put(R.id.controller_container, 4);
    }
    /**
     * This LinearLayout sits in slot 0 and is kept only so its tag can be cleared in the
     * constructor.
     */
    private final android.widget.LinearLayout rootLayout;

    public LocalTrackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 sizes the array: the root at 0, the recycler at 1 (found through its binding tag,
        // since it has no id entry), and the three mapped ids at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LocalTrackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observable slot 0 for the items list and slot 1 for the view model.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Setting only the invalidate bit still triggers every group, because 8 falls inside
            // both 0xc and 0xb.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids 3 and 4 match the values passed to notifyPropertyChanged below. Unknown ids
        // return false, and a mistyped value fails at the cast.
        if (3 == variableId) {
            setActivity((com.kh.app.valrerel.ui.activity.LocalTrackActivity) variable);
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
    public void setViewModel(com.kh.app.valrerel.model.SongItemPresenter ViewModel) {
        // Slot 1 now listens to the new view model, so its property changes reach
        // onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setActivity(com.kh.app.valrerel.ui.activity.LocalTrackActivity Activity) {
        this.activity = Activity;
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
    /**
     * Only field id 0 counts as a change of the list itself; it marks the items bit 0x1, and true
     * asks for a rebind.
     */
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem> viewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 marks the view model bit 0x2 and field id 2 marks the items bit 0x1. Either bit
     * makes mask 0xb match, so the next pass re-reads the items.
     */
    private boolean onChangeViewModel(com.kh.app.valrerel.model.SongItemPresenter viewModel, int fieldId) {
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
        // Copying and zeroing under the lock means a setter running during the pass adds bits for
        // the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kh.app.valrerel.ui.activity.LocalTrackActivity activity = this.activity;
        com.kh.app.valrerel.model.SongItemPresenter viewModel = this.viewModel;
        androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem> viewModelItems = null;
        com.valrerel.api.recycler.listener.OnItemClickListener<com.kh.app.valrerel.model.SongItem> activityOnItemClickListener = null;
        com.valrerel.api.recycler.selector.ItemTypeSelector<com.valrerel.api.recycler.model.ItemViewModel> activityOnGetItemViewType = null;

        // Example: with flags 0x4 from setActivity alone, 0x4 & 0xc = 4 re-reads the listener and
        // adapter, while 0x4 & 0xb = 0 skips the items.
        if ((dirtyFlags & 0xcL) != 0) {



                // With no activity, both locals stay null and are still applied to the recycler.
                if (activity != null) {
                    // read activity::playListener
                    activityOnItemClickListener = activity.playListener;
                    // read activity.createAdapter()
                    activityOnGetItemViewType = activity.createAdapter();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
            // Registration follows the current list, including null when there is no view model,
            // so slot 0 never keeps listening to a replaced list.
            updateRegistration(0, viewModelItems);
        }

        if ((dirtyFlags & 0xcL) != 0) {

            com.valrerel.api.recycler.binding.RecyclerViewBindings.setItemClickListener(this.recyclerView, activityOnItemClickListener);
            com.valrerel.api.recycler.binding.RecyclerViewBindings.createAdapter(this.recyclerView, activityOnGetItemViewType);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // In this class the items are pushed after createAdapter and before the divider.
            com.valrerel.api.recycler.binding.RecyclerViewBindings.setItems(this.recyclerView, viewModelItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // This is reached only through bit 0x8, meaning on the first pass or after
            // invalidateAll.
            com.valrerel.api.recycler.binding.RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
