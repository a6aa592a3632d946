/*
 * Connects the downloads screen's RecyclerView to the activity and the presenter. Setters and
 * observable callbacks set bits in mDirtyFlags and ask for a rebind; executeBindings takes and
 * clears those bits, then pushes only the parts they cover. The activity supplies the delete
 * listener and the item type selector, the presenter supplies an observable song list, and
 * RecyclerViewBindings applies them to the list. Two observable slots are kept: slot 1 watches the
 * presenter and slot 0 watches its current song list, so edits to the list reach the view without
 * another setModel call.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.activity.DownloadedActivity;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.valrerel.api.recycler.binding.RecyclerViewBindings;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.listener.OnItemClickListener;

public class DownloadedBindingImpl extends DownloadedBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings places each view found by one of these ids at the given array index. Index 0
        // is the root and index 1 is the RecyclerView, which is located through its layout tag
        // rather than by id.
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.emptydownloadsong_item, 3);
        sViewsWithIds.put(R.id.progressbar, 4);
        sViewsWithIds.put(R.id.controller_container, 5);
    }
    private final LinearLayout rootLayout;

    public DownloadedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root, the tagged list and the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DownloadedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves the two observable slots that updateRegistration uses below: 0 for the song
        // list and 1 for the presenter.
        super(bindingComponent, root, 2
            , (CardView) bindings[5]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[4]
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The binding tags on the root and the list only served mapBindings; clearing them leaves
        // those views with a null tag.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Starts with only the invalidateAll bit, so the first pass runs every block, including
        // the one-time divider setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any bits already set are replaced by 0x8, and
                // every mask in executeBindings already includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use, so a bit set from another thread is seen.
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
        // Ids 3 and 4 route to the two setters. Any other id returns false, telling the caller
        // this binding has no such variable.
        if (3 == variableId) {
            setActivity((DownloadedActivity) variable);
        }
        else if (4 == variableId) {
            setModel((SongItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(DownloadedActivity Activity) {
        // The activity is not observable, so nothing is registered for it. Only bit 0x4 marks it,
        // and the next pass re-reads its listener and selector.
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setModel(SongItemPresenter Model) {
        // Registering before storing moves the slot-1 observer from the old presenter to the new
        // one; a null presenter just removes it. Bit 0x2 then makes the next pass re-read
        // model.getItems().
        updateRegistration(1, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so 0 means the song list changed
        // and 1 means the presenter changed.
        switch (localFieldId) {
            case 0 :
                return onChangeSongs((ObservableList<SongItem>) object, fieldId);
            case 1 :
                return onChangeModel((SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSongs(ObservableList<SongItem> Songs, int fieldId) {
        // Only fieldId 0 marks the songs dirty. Returning true makes ViewDataBinding schedule a
        // rebind, while false drops the event.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
                return false;
    }
    private boolean onChangeModel(SongItemPresenter Model, int fieldId) {
        // fieldId 0 means the whole presenter changed and is treated like a fresh setModel (bit
        // 0x2). Property id 2 marks only the song bit 0x1. Both bits select the same items block
        // in executeBindings.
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
            // Snapshot and clear under the lock, so a change that arrives during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DownloadedActivity activity = this.activity;
        ItemTypeSelector<ItemViewModel> activityGetTypeSelector = null;
        SongItemPresenter model = this.model;
        ObservableList<SongItem> songs = null;
        OnItemClickListener<SongItem> activityItemClickListener = null;

        // 0xc is the activity bit (0x4) plus invalidateAll (0x8). Example: after setModel only 0x2
        // is set, 0x2 & 0xc is 0, so the adapter and click listener are left alone.
        if ((dirtyFlags & 0xcL) != 0) {

                if (activity != null) {
                    // read activity.deleteListener
                    activityItemClickListener = activity.deleteListener;
                    // read activity.createItemFactory()
                    activityGetTypeSelector = activity.createItemFactory();
                }
        }
        // 0xb covers songs (0x1), model (0x2) and invalidateAll (0x8). After setModel, 0x2 & 0xb =
        // 0x2, so the list is read again.
        if ((dirtyFlags & 0xbL) != 0) {

                if (model != null) {
                    // read model.items
                    songs = model.getItems();
                }
                // Runs even when model is null. songs is then null and the slot-0 observer is
                // dropped, so a presenter change also swaps which list is watched.
                updateRegistration(0, songs);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Both calls come before setItems within a pass; if activity is null, both receive
            // null.
            RecyclerViewBindings.setItemClickListener(this.recyclerView, activityItemClickListener);
            RecyclerViewBindings.createAdapter(this.recyclerView, activityGetTypeSelector);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, songs);
        }
        // Only invalidateAll carries 0x8, so the divider is set on the first pass and after later
        // invalidateAll calls, never on an ordinary variable change.
        if ((dirtyFlags & 0x8L) != 0) {
            RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.songs
        flag 1 (0x2L): model
        flag 2 (0x4L): activity
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
