/*
 * Binds the Thai songs screen. A handler fragment supplies the row click listener and the
 * item-type selector, and a presenter supplies an observable list of SongItem, all applied to one
 * RecyclerView. Setters and change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings snapshots those bits, reads values only for the groups that changed,
 * re-registers the list observer, then pushes the values through RecyclerViewBindings. Local field
 * 1 watches the presenter and local field 0 watches the list it currently returns.
 */
package com.kh.app.valrerel.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.model.SongItem;
import com.kh.app.valrerel.model.SongItemPresenter;
import com.kh.app.valrerel.ui.fragment.language.ThaiSongFragment;
import com.valrerel.api.recycler.binding.RecyclerViewBindings;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.ItemTypeSelector;

/**
 * Binds the Thai songs list: row taps go to handler.itemClickListener, rows are picked by
 * handler.createAdapter() and filled from presenter.items.
 */
public class FragmentThaiSongBinding extends ThaiSongBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1, the RecyclerView, has no id entry; it carries bindings and is found by its tag,
        // which the constructor then clears.
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.progressbar, 3);
    }
    private final FrameLayout rootLayout;

    public FragmentThaiSongBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: root 0, RecyclerView 1, and the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentThaiSongBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 watches presenter's items list and 1 watches the presenter;
        // onFieldChange switches on these indices.
        super(bindingComponent, root, 2
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks, 0xc and 0xb, so a full refresh runs every binding plus
                // the divider, which only this bit triggers.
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
        // 3 is the handler id and 4 the presenter id; any other id stores nothing and returns
        // false.
        if (3 == variableId) {
            setHandler((ThaiSongFragment) variable);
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
    public void setHandler(ThaiSongFragment Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Sets only the handler bit, so the next pass redoes the listener and adapter but not
            // setItems, unless other bits are set.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPresenter(SongItemPresenter Presenter) {
        // Registering at local field 1 before storing moves property observation onto the new
        // presenter.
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
                return onPresenterItems((ObservableList<SongItem>) object, fieldId);
            case 1 :
                return onPresenterChange((SongItemPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onPresenterItems(ObservableList<SongItem> PresenterItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPresenterChange(SongItemPresenter Presenter, int fieldId) {
        // fieldId 0 marks the presenter bit and fieldId 2 the items bit; both fall in mask 0xb, so
        // either ends in setItems.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThaiSongFragment handler = this.handler;
        SongItemPresenter presenter = this.presenter;
        ObservableList<SongItem> presenterItems = null;
        OnItemClickListener<SongItem> handlerItemClickListener = null;
        ItemTypeSelector<ItemViewModel> handlerCreateAdapter = null;

        // 0xc is handler 0x4 plus full 0x8. With a null handler both values stay null and are
        // still passed to the RecyclerView.
        if ((dirtyFlags & 0xcL) != 0) {
                if (handler != null) {
                    // read handler.itemClickListener
                    handlerItemClickListener = handler.itemClickListener;
                    // read handler.createAdapter()
                    handlerCreateAdapter = handler.createAdapter();
                }
        }
        // 0xb is items 0x1, presenter 0x2 and full 0x8. Example: a list edit sets 0x1; 0x1 & 0xb
        // is 1 but 0x1 & 0xc is 0, so only the list is reread.
        if ((dirtyFlags & 0xbL) != 0) {
                if (presenter != null) {
                    // read presenter.items
                    presenterItems = presenter.getItems();
                }
                // Moves the list observer onto the list just read, or removes it when that list is
                // null.
                updateRegistration(0, presenterItems);
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            RecyclerViewBindings.setItemClickListener(this.recyclerView, handlerItemClickListener);
            RecyclerViewBindings.createAdapter(this.recyclerView, handlerCreateAdapter);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            RecyclerViewBindings.setItems(this.recyclerView, presenterItems);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The divider is set only on a full refresh: the first pass and any later
            // invalidateAll.
            RecyclerViewBindings.setVerticalDivider(this.recyclerView, true);
        }
    }
    // dirty flags: 0x1 presenter.items, 0x2 presenter, 0x4 handler, 0x8 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
