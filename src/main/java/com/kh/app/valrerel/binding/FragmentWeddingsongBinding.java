/*
 * Binds the wedding songs screen with no separate base class, so it declares its own views and two
 * variables. The fragment supplies the row click listener and the item-type selector, and the
 * SongItemPresenter held in adapter supplies an observable list of SongItem. Setters and change
 * callbacks OR bits into mDirtyFlags and request a rebind. executeBindings then reads only the
 * changed groups, re-registers the list observer and applies the values to the RecyclerView
 * through RecyclerViewBindings.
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
import com.kh.app.valrerel.ui.fragment.WeddingSongFragment;
import com.valrerel.api.recycler.binding.RecyclerViewBindings;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

/**
 * The wedding songs tab: views, plus the list bound to fragment.songClickListener, the
 * fragment's selector and adapter.items.
 */
public class FragmentWeddingsongBinding extends ViewDataBinding {
    public final ImageView noInternetView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    // variables
    private WeddingSongFragment fragment;
    private SongItemPresenter adapter;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The RecyclerView, slot 1, has no id entry; it carries bindings and is found by its tag,
        // which the constructor clears.
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.progressbar, 3);
        sViewsWithIds.put(R.id.img_no_connection, 4);
    }
    private final FrameLayout rootLayout;

    public FragmentWeddingsongBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: root, RecyclerView, and the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWeddingsongBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 watches adapter's items list and 1 watches the adapter itself.
        super(bindingComponent, root, 2);
        // img_no_connection, in slot 4, is cast to ImageView and exposed as noInternetView.
        this.noInternetView = (ImageView) bindings[4];
        this.progressBar = (ProgressBar) bindings[3];
        this.recyclerView = (RecyclerView) bindings[1];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks, 0xc and 0xb, so a full refresh reruns every binding and
                // also sets the divider.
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
        // Id 3 goes to the fragment and 4 to the adapter; other ids are not stored and return
        // false.
        if (3 == variableId) {
            setFragment((WeddingSongFragment) variable);
        }
        else if (4 == variableId) {
            setAdapter((SongItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(WeddingSongFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Sets only the fragment bit: the next pass resets the listener and adapter factory,
            // not the items, unless other bits are pending.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setAdapter(SongItemPresenter Adapter) {
        // Registering at local field 1 first moves change observation from any previous adapter to
        // this one.
        updateRegistration(1, Adapter);
        this.adapter = Adapter;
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
                return onAdapterItems((ObservableList<SongItem>) object, fieldId);
            case 1 :
                return onAdapterChange((SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onAdapterItems(ObservableList<SongItem> AdapterItems, int fieldId) {
        // Any change to the list (fieldId 0) only needs setItems again, which bit 0x1 marks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onAdapterChange(SongItemPresenter Adapter, int fieldId) {
        // fieldId 0 flags the adapter bit and fieldId 2 the items bit; both fall in mask 0xb, so
        // either leads to setItems.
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
            // The snapshot and clear happen under one lock, so changes made during the pass stay
            // pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WeddingSongFragment fragment = this.fragment;
        SongItemPresenter adapter = this.adapter;
        ObservableList<SongItem> adapterItems = null;
        OnItemClickListener<SongItem> fragmentSongClickListener = null;
        ItemTypeSelector<ItemViewModel> fragmentCreateItemFactory = null;

        // 0xc is fragment 0x4 plus full 0x8. A null fragment leaves both values null, and they are
        // still applied.
        if ((dirtyFlags & 0xcL) != 0) {
                if (fragment != null) {
                    // read fragment.songClickListener
                    fragmentSongClickListener = fragment.songClickListener;
                    // read fragment.createItemFactory()
                    fragmentCreateItemFactory = fragment.createItemFactory();
                }
        }
        // 0xb is items 0x1, adapter 0x2 and full 0x8. Example: swapping the adapter sets 0x2; 0x2
        // & 0xb is 2 and 0x2 & 0xc is 0, so the list is reread while the listener is left alone.
        if ((dirtyFlags & 0xbL) != 0) {
                if (adapter != null) {
                    // read adapter.items
                    adapterItems = adapter.getItems();
                }
                // The list observer follows the list just read; a null list removes it.
                updateRegistration(0, adapterItems);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            RecyclerViewBindings.setItemClickListener(this.recyclerView, fragmentSongClickListener);
            RecyclerViewBindings.createAdapter(this.recyclerView, fragmentCreateItemFactory);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, adapterItems);
        }
        // Only a full refresh, meaning the first pass or a later invalidateAll, adds the divider.
        if ((dirtyFlags & 0x8L) != 0) {
            RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
    }
    // dirty flags: 0x1 adapter.items, 0x2 adapter, 0x4 fragment, 0x8 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
