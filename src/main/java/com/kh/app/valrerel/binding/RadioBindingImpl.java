/*
 * Binds a RadioActivity and a SongItemPresenter to the screen's RecyclerView through
 * RecyclerViewBindings, redoing only the parts whose inputs changed. Setters and change callbacks
 * OR bits into mDirtyFlags under a lock and request a rebind. executeBindings takes and clears
 * those bits and derives which calls to make: the activity supplies the click listener and the
 * item type selector, and the presenter supplies an observable items list. The presenter is
 * observed as local field 1 and its list as local field 0, so edits to either come back through
 * onFieldChange and set the matching bit.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.valrerel.api.recycler.binding.RecyclerViewBindings;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.activity.RadioActivity;

public class RadioBindingImpl extends RadioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The list has no entry here. It sits in slot 1 of the array, and slot 0 is the
        // DrawerLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.swipeRefresh, 3);
        sViewsWithIds.put(R.id.progressbar, 4);
        sViewsWithIds.put(R.id.img_no_connection, 5);
        sViewsWithIds.put(R.id.controller_container, 6);
        sViewsWithIds.put(R.id.nav_view, 7);
    }

    public RadioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RadioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared: 0 for the items list and 1 for the presenter, matching
        // the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (CardView) bindings[6]
            , (DrawerLayout) bindings[0]
            , (ImageView) bindings[5]
            , (NavigationView) bindings[7]
            , (ProgressBar) bindings[4]
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[3]
            , (Toolbar) bindings[2]
            );
        this.drawerLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial bit is set, yet it belongs to both masks in executeBindings. So
                // the first pass runs every branch: 0x8 & 0xc and 0x8 & 0xb are both nonzero.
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
        // Ids 3 and 4 are the ids the two setters pass to notifyPropertyChanged. Any other id
        // returns false.
        if (3 == variableId) {
            setActivity((RadioActivity) variable);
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
    public void setActivity(@Nullable RadioActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Sets only the activity bit, so the next pass redoes the listener and adapter but not
            // the items, since 0x4 & 0xb is 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SongItemPresenter ViewModel) {
        // Registers the new presenter as local field 1 before storing it, so its property changes
        // arrive in onFieldChange.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // The presenter bit is in the items mask but not the activity mask. 0x2 & 0xb is 2 and
            // 0x2 & 0xc is 0, so only the list contents are read again.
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
        // Any change the list reports marks the items bit. Returning true tells the binding a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(SongItemPresenter ViewModel, int fieldId) {
        // Field id 0 stands for a change to any property, so the whole presenter is marked dirty
        // and its list is fetched again.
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
            // Snapshot and clear under the lock. Bits set after this point are kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RadioActivity activity = this.activity;
        SongItemPresenter viewModel = this.viewModel;
        // The activity mask 0xc covers the activity bit and the initial bit.
        long activityFlags = 0xcL & dirtyFlags;
        androidx.databinding.ObservableList<SongItem> viewModelItems = null;
        OnItemClickListener<SongItem> activityItemClickListener;
        ItemTypeSelector<ItemViewModel> activityItemTypeSelector;

        // With a null activity, the listener and selector stay null and are still passed on below
        // as null.
        if (activityFlags != 0 && activity != null) {
                activityItemClickListener = activity.playListener;
                activityItemTypeSelector = activity.createLayoutManager();
        }
        else {
                activityItemTypeSelector = null;
                activityItemClickListener = null;
        }
        // The items mask 0xb covers the list, presenter and initial bits. For example, 0x1 after a
        // list edit gives 1, so setItems runs while the adapter calls are skipped.
        long itemsFlags = 0xbL & dirtyFlags;
        if (itemsFlags != 0) {
                if (viewModel != null) {
                    viewModelItems = viewModel.getItems();
                }
                // Runs even when no list was read, so local field 0 follows whatever list this
                // pass found, including none.
                updateRegistration(0, viewModelItems);
        }
        if (activityFlags != 0) {
            RecyclerViewBindings.setItemClickListener(this.recyclerView, activityItemClickListener);
            RecyclerViewBindings.createAdapter(this.recyclerView, activityItemTypeSelector);
        }
        if (itemsFlags != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, viewModelItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a pass carrying the initial bit, meaning the first pass or one after
            // invalidateAll.
            RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
    }
    // dirty flags: 0x1 items list, 0x2 viewModel, 0x4 activity, 0x8 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
