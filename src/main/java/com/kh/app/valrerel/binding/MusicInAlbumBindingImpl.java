/*
 * Connects an album track list's recycler view to its activity and song presenter; the
 * swipe-refresh, progress and no-connection views are only looked up, not bound. Setters and
 * onFieldChange set dirty bits and request a rebind. executeBindings snapshots the bits, then
 * reapplies the click listener and adapter, the items, or the divider according to which mask
 * matches. The items list is registered again whenever it is re-read, so changes on a new list
 * keep arriving.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import com.kh.app.valrerel.R;

public class MusicInAlbumBindingImpl extends AbstractMusicInAlbumBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.progressbar, 3);
        sViewsWithIds.put(R.id.img_no_connection, 4);
        sViewsWithIds.put(R.id.controller_container, 5);
    }
    /**
     * This LinearLayout in slot 0 is held only so its tag can be cleared after lookup.
     */
    private final android.widget.LinearLayout rootLayout;

    public MusicInAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 6 sizes the array: the root at 0, the recycler at 1 (located through its binding
        // tag), and the four mapped ids at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MusicInAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 gives two observable slots: 0 for the items list and 1 for the view model.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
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
            // The value 8 alone satisfies the masks 0xc, 0xb and 0x8, so the next pass refreshes
            // the listener, adapter, items and divider together.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids 3 and 4 are the same ones the setters announce through notifyPropertyChanged.
        // Other ids report false, and a wrong value type throws at the cast.
        if (3 == variableId) {
            setActivity((com.kh.app.valrerel.ui.activity.ListMusicInAlbumActivity) variable);
        }
        else if (4 == variableId) {
            setViewModel((com.kh.app.valrerel.model.SongItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The base class declares no abstract setter, so this method and setActivity are reached
     * directly or through setVariable.
     */
    public void setViewModel(com.kh.app.valrerel.model.SongItemPresenter ViewModel) {
        // Registering in slot 1 means property changes on the view model arrive as onFieldChange
        // case 1.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setActivity(com.kh.app.valrerel.ui.activity.ListMusicInAlbumActivity Activity) {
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
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem> viewModelItems, int fieldId) {
        // Field id 0 marks the items bit 0x1 and returns true so the base class schedules a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.kh.app.valrerel.model.SongItemPresenter viewModel, int fieldId) {
        // Field id 0 marks bit 0x2 and field id 2 marks bit 0x1; both are inside mask 0xb, so the
        // items are re-read on the next pass.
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
        // Taking and clearing the bits under the lock lets a concurrent setter queue its bit for
        // the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kh.app.valrerel.ui.activity.ListMusicInAlbumActivity activity = this.activity;
        com.kh.app.valrerel.model.SongItemPresenter viewModel = this.viewModel;
        androidx.databinding.ObservableList<com.kh.app.valrerel.model.SongItem> viewModelItems = null;
        com.valrerel.api.recycler.listener.OnItemClickListener<com.kh.app.valrerel.model.SongItem> activityOnItemClickListener = null;
        com.valrerel.api.recycler.selector.ItemTypeSelector<com.valrerel.api.recycler.model.ItemViewModel> activityOnGetItemViewType = null;

        // Example: setViewModel alone leaves the flags at 0x2. Then 0x2 & 0xc = 0 skips the
        // activity group, and 0x2 & 0xb = 2 re-reads and pushes the items.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null activity leaves the listener and adapter selector null, and both are
                // still applied below.
                if (activity != null) {
                    // read activity::onItemClickListener
                    activityOnItemClickListener = activity.playListener;
                    // read activity.onGetItemViewType()
                    activityOnGetItemViewType = activity.createAdapter();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
            // The list listener moves to the list just read, or to null when there is no view
            // model.
            updateRegistration(0, viewModelItems);
        }

        if ((dirtyFlags & 0xcL) != 0) {

            com.valrerel.api.recycler.binding.RecyclerViewBindings.setItemClickListener(this.recyclerView, activityOnItemClickListener);
            com.valrerel.api.recycler.binding.RecyclerViewBindings.createAdapter(this.recyclerView, activityOnGetItemViewType);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.valrerel.api.recycler.binding.RecyclerViewBindings.setItems(this.recyclerView, viewModelItems);
        }
        // The divider depends only on bit 0x8, so variable changes never re-apply it.
        if ((dirtyFlags & 0x8L) != 0) {

            com.valrerel.api.recycler.binding.RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
