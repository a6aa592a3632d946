/*
 * Binds a RecyclerView to two sources: SongListBottomSheet gives the item type selector and the
 * click listener, and SongItemPresenter gives an observable song list. Setters and change
 * callbacks set bits in mDirtyFlags and request a rebind; executeBindings snapshots and clears the
 * bits and reapplies only the covered parts through RecyclerViewBindings. Slot 1 observes the
 * presenter and slot 0 its current song list, so edits to the list rebind it without a new
 * setPlaylistModel call.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.dialog.SongListBottomSheet;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.valrerel.api.recycler.binding.RecyclerViewBindings;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.listener.OnItemClickListener;

public class MusicListBindingImpl extends MusicListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because both views are located by their layout tags rather than by id: the root at
        // index 0 and the list at index 1.
        sViewsWithIds = null;
    }

    public MusicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MusicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        this.appBarContainer.setTag(null);
        this.recyclerList.setTag(null);
        setRootTag(root);
        // Sets only 0x8, which lies in both masks 0xc and 0xb, so the first pass applies the
        // adapter, the listener and the items.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 4 routes to setPlaylistModel and id 3 to setListViewModel; any other id returns
        // false.
        if (4 == variableId) {
            setPlaylistModel((SongItemPresenter) variable);
        }
        else if (3 == variableId) {
            setListViewModel((SongListBottomSheet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaylistModel(SongItemPresenter PlaylistModel) {
        // Moves the slot-1 observer to the new presenter before storing it. Bit 0x2 then makes the
        // next pass re-read getItems().
        updateRegistration(1, PlaylistModel);
        this.playlistModel = PlaylistModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setListViewModel(SongListBottomSheet ListViewModel) {
        // The sheet is not observable and is not registered, so only a fresh call here (bit 0x4)
        // refreshes the adapter and the listener.
        this.listViewModel = ListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the song list and slot 1 the presenter, matching the ids passed to
        // updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeSongs((ObservableList<SongItem>) object, fieldId);
            case 1 :
                return onChangePlaylistModel((SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSongs(ObservableList<SongItem> Songs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
                return false;
    }
    private boolean onChangePlaylistModel(SongItemPresenter PlaylistModel, int fieldId) {
        // A whole-object change (fieldId 0) counts as a new presenter and sets bit 0x2, while
        // property id 2 sets only the song bit 0x1. Either bit lies in mask 0xb, so both lead to
        // the items being re-read.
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
            // The field is cleared inside the lock, so bits set during the pass carry over to the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SongListBottomSheet listViewModel = this.listViewModel;
        ObservableList<SongItem> songs = null;
        ItemTypeSelector<ItemViewModel> listViewModelCreateAdapter = null;
        OnItemClickListener<SongItem> listViewModelItemClickListener = null;
        SongItemPresenter playlistModel = this.playlistModel;

        // Example: after setListViewModel only 0x4 is set. 0x4 & 0xc = 0x4, so the adapter and
        // listener are re-read, while 0x4 & 0xb = 0 leaves the items alone.
        if ((dirtyFlags & 0xcL) != 0) {

                if (listViewModel != null) {
                    // read listViewModel.createAdapter
                    listViewModelCreateAdapter = listViewModel.createAdapter();
                    // read listViewModel.itemClickListener
                    listViewModelItemClickListener = listViewModel.itemClickListener;
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

                if (playlistModel != null) {
                    // read playlistModel.songs
                    songs = playlistModel.getItems();
                }
                // With a null presenter, songs stays null, so the old list's observer is removed
                // rather than left attached.
                updateRegistration(0, songs);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Here the adapter is created before the click listener is set; with a null sheet,
            // both calls receive null.
            RecyclerViewBindings.createAdapter(this.recyclerList, listViewModelCreateAdapter);
            RecyclerViewBindings.setItemClickListener(this.recyclerList, listViewModelItemClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // There is no block for 0x8 alone: invalidateAll reaches the views only through masks
            // 0xc and 0xb.
            RecyclerViewBindings.setItems(this.recyclerList, songs);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playlistModel.songs
        flag 1 (0x2L): playlistModel
        flag 2 (0x4L): listViewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
