/*
 * Binds a SearchLocalMusicActivity and a SongItemPresenter to the RecyclerView through
 * RecyclerViewBindings, with dirty bits that decide which parts each pass redoes. Setters and
 * change callbacks OR bits into mDirtyFlags under a lock and request a rebind, and executeBindings
 * takes and clears them. The activity gives the click listener and the selector from
 * createSelector, and the presenter gives an observable items list. The presenter is watched as
 * local field 1 and its list as local field 0, so their changes return through onFieldChange.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.activity.SearchLocalMusicActivity;
import com.valrerel.api.recycler.binding.RecyclerViewBindings;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

public class SearchLocalMusicBindingImpl extends SearchLocalMusicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root LinearLayout is slot 0 and the list is slot 1, and neither has an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.empty_item, 3);
        sViewsWithIds.put(R.id.controller_container, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public SearchLocalMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, list and the three listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchLocalMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields 0 and 1 are the items list and the presenter, the ids used in
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (CardView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (RecyclerView) bindings[1]
            , (Toolbar) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial bit lies in both masks, so the first pass runs every branch: 0x8 &
                // 0xc is 8 and 0x8 & 0xb is 8.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 4 match those the setters pass to notifyPropertyChanged. Other ids return
        // false.
        if (3 == variableId) {
            setActivity((SearchLocalMusicActivity) variable);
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
    public void setActivity(@Nullable SearchLocalMusicActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Only the activity bit is set. 0x4 & 0xb is 0, so items are not read again for this
            // change.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SongItemPresenter ViewModel) {
        // Registers the new presenter as local field 1 before storing it, so its property changes
        // reach onFieldChange.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 & 0xb is 2 and 0x2 & 0xc is 0, so a new presenter re-reads the list but leaves
            // the listener and adapter alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.databinding.ObservableList<SongItem>) object, fieldId);
            case 1 :
                return onChangeViewModel((SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<SongItem> ViewModelItems, int fieldId) {
        // Any change reported by the list sets the items bit. Returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(SongItemPresenter ViewModel, int fieldId) {
        // Field id 0 means any property changed, so the whole presenter is marked dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // property 2 marks the items list dirty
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
            // Snapshot and clear under the lock. Bits set later stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchLocalMusicActivity activity = this.activity;
        SongItemPresenter viewModel = this.viewModel;
        // Mask 0xc picks the activity bit and the initial bit.
        long activityFlags = 0xcL & dirtyFlags;
        androidx.databinding.ObservableList<SongItem> viewModelItems = null;
        OnItemClickListener<SongItem> activityItemClickListener;
        ItemTypeSelector<ItemViewModel> activityItemTypeSelector;

        // A null activity passes null listener and selector to the calls below.
        if (activityFlags != 0 && activity != null) {
                activityItemClickListener = activity.playListener;
                activityItemTypeSelector = activity.createSelector();
        }
        else {
                activityItemTypeSelector = null;
                activityItemClickListener = null;
        }
        // Mask 0xb picks the list, presenter and initial bits. For example, a list edit sets 0x1,
        // giving 1 here and 0 in the activity mask.
        long itemsFlags = 0xbL & dirtyFlags;
        if (itemsFlags != 0) {
                if (viewModel != null) {
                    viewModelItems = viewModel.getItems();
                }
                // Runs even with no list, so local field 0 follows whatever this pass read.
                updateRegistration(0, viewModelItems);
        }
        // In this class the divider is set before the listener and adapter, unlike the order in
        // RadioBindingImpl. It runs only on the first pass or one after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
        if (activityFlags != 0) {
            RecyclerViewBindings.setItemClickListener(this.recyclerView, activityItemClickListener);
            RecyclerViewBindings.createAdapter(this.recyclerView, activityItemTypeSelector);
        }
        if (itemsFlags != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, viewModelItems);
        }
    }
    // dirty flags: 0x1 items list, 0x2 viewModel, 0x4 activity, 0x8 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
