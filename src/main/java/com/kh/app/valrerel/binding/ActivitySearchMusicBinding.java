/*
 * Drives the search results list from the search activity and a song presenter held as viewModel.
 * Setters and observer callbacks only record, as bits, which inputs changed and then request a
 * rebind. executeBindings then hands the click listener, the row selector from createSelector(),
 * the presenter's items and a vertical divider to RecyclerViewBindings. The presenter is observed
 * in slot 1 and its list in slot 0. The list observer is re-pointed each time the items are read.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.activity.SearchMusicActivity;
import com.valrerel.api.recycler.binding.RecyclerViewBindings;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

/**
 * Binds the online search results: row taps go to activity.playListener, rows are picked by
 * activity.createSelector() and filled from viewModel.items.
 */
public class ActivitySearchMusicBinding extends SearchMusicBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 are found by id. Slot 0, the root, and slot 1, the recycler view, have no
     * entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progressbar, 2);
        sViewsWithIds.put(R.id.img_no_connection, 3);
        sViewsWithIds.put(R.id.controller_container, 4);
    }
    private final LinearLayout rootLayout;

    public ActivitySearchMusicBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots. bindings[1] is the recycler view that the base class holds as recyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySearchMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives observer slots 0 (item list) and 1 (presenter).
        super(bindingComponent, root, 2
            , (CardView) bindings[4]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clearing these tags and then setting the root tag ties the root view to this binding.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Starts with a full-rebind request, so the first pass applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8, which alone satisfies every mask in executeBindings.
                mDirtyFlags = 0x8L;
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
        // Variable id 3 is the activity and 4 is the presenter; any other id is rejected with
        // false.
        if (3 == variableId) {
            setActivity((SearchMusicActivity) variable);
        }
        else if (4 == variableId) {
            setViewModel((SongItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(SearchMusicActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x4 passes only mask 0xc. Setting the activity therefore rereads playListener
            // and createSelector() but does not touch the items.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(SongItemPresenter ViewModel) {
        // Re-registers slot 1 on this presenter, so its later property changes arrive at
        // onViewModelChange.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Example: with flags at 0 before, they become 0x2. Since 0x2 & 0xb = 0x2 and 0x2 &
            // 0xc = 0, the next pass calls setItems only.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 for the list, 1 for the presenter.
        switch (localFieldId) {
            case 0 :
                return onViewModelItems((ObservableList<SongItem>) object, fieldId);
            case 1 :
                return onViewModelChange((SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelItems(ObservableList<SongItem> ViewModelItems, int fieldId) {
        // A whole-list change (field id 0) sets 0x1, which reruns setItems with the list already
        // held.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChange(SongItemPresenter ViewModel, int fieldId) {
        // Field id 0 marks the presenter itself (0x2) and property 2 marks only its items (0x1).
        // Both lead to getItems being called again.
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
            // Snapshot and reset happen together under the lock, so bits set during this pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchMusicActivity activity = this.activity;
        SongItemPresenter viewModel = this.viewModel;
        ObservableList<SongItem> viewModelItems = null;
        OnItemClickListener<SongItem> activityPlayListener = null;
        ItemTypeSelector<ItemViewModel> activityCreateSelector = null;

        // Runs when the activity changed or on a full rebind. A null activity leaves the listener
        // and selector null, and they are still passed on.
        if ((dirtyFlags & 0xcL) != 0) {
                if (activity != null) {
                    // read activity.playListener
                    activityPlayListener = activity.playListener;
                    // read activity.createSelector()
                    activityCreateSelector = activity.createSelector();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Runs on every 0xb pass, so slot 0 always watches the same list that setItems
                // receives below.
                updateRegistration(0, viewModelItems);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            RecyclerViewBindings.setItemClickListener(this.recyclerView, activityPlayListener);
            // createSelector() is called again on each 0xc pass, and its result is handed to
            // createAdapter.
            RecyclerViewBindings.createAdapter(this.recyclerView, activityCreateSelector);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, viewModelItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // A constant true, so only the full-rebind bit reapplies it.
            RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
    }
    // dirty flags: 0x1 viewModel.items, 0x2 viewModel, 0x4 activity, 0x8 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
