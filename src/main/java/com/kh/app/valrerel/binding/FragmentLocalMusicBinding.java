/*
 * Keeps the local music RecyclerView in step with a SongFragment and a SongItemPresenter. Setters
 * and observer callbacks OR bits into mDirtyFlags and request a rebind. executeBindings swaps the
 * flags for zero under the lock. It then reads the fragment's songPlayListener, its
 * createItemFactory() result and the presenter's items, and hands them to RecyclerViewBindings.
 * Because the presenter and its items list are observed, changes inside them refresh the list
 * without any setter call.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.fragment.localmusic.SongFragment;
import com.valrerel.api.recycler.binding.RecyclerViewBindings;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

/**
 * Unlike the Korea and new songs bindings, the root itself is the SwipeRefreshLayout, and no view
 * is looked up by id because sViewsWithIds is null.
 */
public class FragmentLocalMusicBinding extends LocalMusicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // Slot 0 is the root SwipeRefreshLayout and slot 1 the RecyclerView, both found by tag.

    public FragmentLocalMusicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentLocalMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is the items list and 1 is the presenter.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[0]
            );
        // Both lookup tags are cleared after mapping; setRootTag then ties the root view to this
        // binding.
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has filled mDirtyFlags with ones and replaces them with
        // 0x8, so the first pass applies every binding, the divider included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Stays true from any flag being set until executeBindings zeroes the flags.
     */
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
        // Id 3 routes to setFragment and id 4 to setPresenter; any other id returns false. A value
        // of the wrong type fails its cast with a ClassCastException.
        boolean variableSet = true;
        if (3 == variableId) {
            setFragment((SongFragment) variable);
        }
        else if (4 == variableId) {
            setPresenter((SongItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable SongFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // 0x4 is read only through mask 0xc, so a new fragment re-sets the listener and item
            // factory but leaves the items untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable SongItemPresenter Presenter) {
        // The observation is moved to the new presenter before it is stored, so its later property
        // changes land in onChangePresenter.
        updateRegistration(1, Presenter);
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePresenterItems((androidx.databinding.ObservableList<SongItem>) object, fieldId);
            case 1 :
                return onChangePresenter((SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterItems(androidx.databinding.ObservableList<SongItem> PresenterItems, int fieldId) {
        // Any change in the observed list comes in as id 0 and sets only 0x1; true asks the base
        // class for a new pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenter(SongItemPresenter Presenter, int fieldId) {
        // Id 0 marks the presenter (0x2) and id 2 just the items (0x1). Both bits lie in mask 0xb,
        // so either one leads to getItems() being called again.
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
            // Reading and zeroing the flags in one locked step means a change posted during the
            // pass is not erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SongFragment fragment = this.fragment;
        SongItemPresenter presenter = this.presenter;
        androidx.databinding.ObservableList<SongItem> presenterItems = null;
        OnItemClickListener<SongItem> fragmentSongPlayListener = null;
        ItemTypeSelector<ItemViewModel> fragmentCreateItemFactory = null;

        // Fragment (0x4) or full refresh (0x8). A null fragment leaves the listener and selector
        // null, and they are still applied below.
        if ((dirtyFlags & 0xcL) != 0) {
                if (fragment != null) {
                    // read fragment.songPlayListener
                    fragmentSongPlayListener = fragment.songPlayListener;
                    // read fragment.createItemFactory()
                    fragmentCreateItemFactory = fragment.createItemFactory();
                }
        }
        // Items, presenter or full refresh. For example, a list change leaves 0x1: 0x1 & 0xc and
        // 0x1 & 0x8 are both 0, so only getItems() and setItems run.
        if ((dirtyFlags & 0xbL) != 0) {
                if (presenter != null) {
                    // read presenter.items
                    presenterItems = presenter.getItems();
                }
                // Observation follows the list just read, so a list the presenter swaps in is the
                // one whose changes are heard.
                updateRegistration(0, presenterItems);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            RecyclerViewBindings.setItemClickListener(this.recyclerView, fragmentSongPlayListener);
            RecyclerViewBindings.createAdapter(this.recyclerView, fragmentCreateItemFactory);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, presenterItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Reached only when invalidateAll ran since the last pass.
            RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
    }
    // dirty flags: 0x1 presenter.items, 0x2 presenter, 0x4 fragment, 0x8 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
