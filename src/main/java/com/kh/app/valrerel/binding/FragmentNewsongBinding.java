/*
 * Binds the new songs RecyclerView to a NewSongFragment and a SongItemPresenter held as songList,
 * re-running only the steps whose inputs changed. Setters and observer callbacks record changes as
 * bits in mDirtyFlags and ask for a rebind. executeBindings swaps the bits for zero under the
 * lock, reads the fragment's click listener, the selector from createAdapter() and songList's
 * items, and passes them to RecyclerViewBindings. songList and its items are observed fields, so
 * changes made inside them also reach the list.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.fragment.NewSongFragment;
import com.valrerel.api.recycler.binding.RecyclerViewBindings;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

/**
 * Binds the new songs list: row taps go to fragment.itemClickListener, rows are picked by the
 * fragment's selector and filled from songList.items.
 */
public class FragmentNewsongBinding extends NewSongBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // swipeRefresh, progressbar and img_no_connection are matched by id into slots 2 to 4; the
        // root (0) and the RecyclerView (1) are not in this map, so they are found by tag.
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.progressbar, 3);
        sViewsWithIds.put(R.id.img_no_connection, 4);
    }
    private final FrameLayout rootLayout;

    public FragmentNewsongBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, the RecyclerView and the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentNewsongBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observed fields are songList's items (0) and songList itself (1); the progress bar
        // and the no-connection image go to the base class but are not bound here.
        super(bindingComponent, root, 2
            , (ProgressBar) bindings[3]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Drops the tags used to locate the root and the list after mapping.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value left by the field initializer with 0x8; since 0x8 lies in
        // masks 0xc, 0xb and 0x8, the first pass applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment: 0x8 on its own already selects every step in
                // executeBindings.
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
        // Id 3 is the fragment and id 4 the song list. Any other id returns false, meaning this
        // layout has no such variable.
        if (3 == variableId) {
            setFragment((NewSongFragment) variable);
        }
        else if (4 == variableId) {
            setSongList((SongItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(NewSongFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // 0x4 is seen only by mask 0xc, so a new fragment re-sets the listener and adapter and
            // skips the items.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSongList(SongItemPresenter SongList) {
        // Switches observed field 1 to the new song list before storing it, so its property
        // changes reach onSongListChange.
        updateRegistration(1, SongList);
        this.songList = SongList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case is the field id given to updateRegistration; true makes the base class
        // schedule another pass.
        switch (localFieldId) {
            case 0 :
                return onSongListItems((ObservableList<SongItem>) object, fieldId);
            case 1 :
                return onSongListChange((SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onSongListItems(ObservableList<SongItem> SongListItems, int fieldId) {
        // List changes come in as id 0 and set only 0x1, so just the items are re-read and re-set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSongListChange(SongItemPresenter SongList, int fieldId) {
        // Id 0 flags the whole song list (0x2) and id 2 only its items (0x1); both fall in mask
        // 0xb and lead to getItems() again. Other ids return false.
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
            // Copying and zeroing in one locked step keeps any flag that another thread sets
            // mid-pass for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewSongFragment fragment = this.fragment;
        SongItemPresenter songList = this.songList;
        ObservableList<SongItem> songListItems = null;
        OnItemClickListener<SongItem> fragmentItemClickListener = null;
        ItemTypeSelector<ItemViewModel> fragmentCreateAdapter = null;

        // Fragment (0x4) or full refresh (0x8). A null fragment leaves both values null, and they
        // are still applied.
        if ((dirtyFlags & 0xcL) != 0) {
                if (fragment != null) {
                    // read fragment.itemClickListener
                    fragmentItemClickListener = fragment.itemClickListener;
                    // read fragment.createAdapter()
                    fragmentCreateAdapter = fragment.createAdapter();
                }
        }
        // Items, song list or full refresh. For example, a list change leaves 0x1: 0x1 & 0xc is 0
        // and 0x1 & 0x8 is 0, so only getItems() and setItems run.
        if ((dirtyFlags & 0xbL) != 0) {
                if (songList != null) {
                    // read songList.items
                    songListItems = songList.getItems();
                }
                // Observation follows the list just read, so once songList swaps lists, only the
                // new one triggers onSongListItems.
                updateRegistration(0, songListItems);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            RecyclerViewBindings.setItemClickListener(this.recyclerView, fragmentItemClickListener);
            // On a full refresh the listener and adapter are in place before setItems runs below.
            RecyclerViewBindings.createAdapter(this.recyclerView, fragmentCreateAdapter);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, songListItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only when invalidateAll ran since the last pass, not on item or setter changes.
            RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
    }
    // dirty flags: 0x1 songList.items, 0x2 songList, 0x4 fragment, 0x8 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
