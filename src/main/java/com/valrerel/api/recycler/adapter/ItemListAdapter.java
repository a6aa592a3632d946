/*
 * Shows a list of items in a RecyclerView through data binding, with one binding per row. The
 * selector gives each item a view type, which is used directly as the layout resource to inflate,
 * plus the binding variable that receives the item. A private observer is registered on the
 * current ObservableList and turns each list change into the matching adapter notify call. The
 * observer holds the adapter only weakly. Each row's root view carries its item as a tag, and the
 * adapter itself handles the row's clicks, reading that tag to pass the item to the listeners.
 */
package com.valrerel.api.recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.listener.OnItemLongClickListener;

import java.lang.ref.WeakReference;
import java.util.Collection;

@SuppressWarnings("unchecked")
public class ItemListAdapter<T> extends RecyclerView.Adapter<ItemListAdapter.BindingViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds the adapter through a WeakReference, so the list's callback registration does not by
     * itself keep the adapter reachable.
     */
    private final ListChangeObserver<T> observer;
    private final ItemTypeSelector<T> typeSelector;
    /**
     * Null means no rows; getItemCount then returns 0.
     */
    private ObservableList<T> items;
    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater layoutInflater;
    private OnItemClickListener<T> clickListener;
    private OnItemLongClickListener<T> longClickListener;

    public ItemListAdapter(ItemTypeSelector<T> typeSelector, Collection<T> c) {
        this.typeSelector = typeSelector;
        // The observer has to exist before setItems runs, because setItems registers it on the
        // list.
        this.observer = new ListChangeObserver<>(this);
        setItems(c);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public BindingViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) layoutInflater = LayoutInflater.from(parent.getContext());

        // viewType is passed as the layout resource id, so the selector's getViewType must return
        // a layout id.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(BindingViewHolder holder, int position) {
        T item = items.get(position);
        // The variable id comes from the selector per item; FixedTypeSelector, for example,
        // returns the same id for every item.
        holder.binding.setVariable(typeSelector.getBindingVariable(item), item);
        // The bound item is kept on the root view for the click handlers
        holder.binding.getRoot().setTag(-124, item);
        holder.binding.getRoot().setOnClickListener(this);
        holder.binding.getRoot().setOnLongClickListener(this);
        // Applies the bindings now rather than on the next frame, so a recycled row does not
        // briefly show its previous item.
        holder.binding.executePendingBindings();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        clickListener = listener;
    }

    public void setItems(Collection<T> newItems) {
        // Passing the same instance again does nothing, which avoids removing and re-adding the
        // callback on one list.
        if (items == newItems) {
            return;
        }
        if (items != null) {
            // The old rows are announced as removed and the callback is detached, so later changes
            // to the old list no longer reach this adapter.
            notifyItemRangeRemoved(0, items.size());
            items.removeOnListChangedCallback(observer);
        }
        // An ObservableList is used as is, so later changes by its owner reach the adapter; any
        // other collection is copied into a new ObservableArrayList, and changes to the original
        // are not seen.
        if (newItems instanceof ObservableList) {
            items = (ObservableList<T>) newItems;
            items.addOnListChangedCallback(observer);
            notifyItemRangeInserted(0, items.size());
        } else if (newItems != null) {
            items = new ObservableArrayList<T>();
            items.addOnListChangedCallback(observer);
            // The callback is registered first, so this addAll reaches the adapter as an insert of
            // the whole range.
            items.addAll(newItems);
        } else {
            items = null;
        }
        // Runs after every branch, including a null list, which leaves zero rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (items != null) items.removeOnListChangedCallback(observer);
    }

    @Override
    public int getItemViewType(int position) {
        // If the selector throws, for example CompositeTypeSelector when no predicate matches, the
        // default type from RecyclerView.Adapter is returned instead.
        try {
            return typeSelector.getViewType(items.get(position));
        } catch (Exception e) {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The item read back is the one bindItem stored under the same key when this row was
            // last bound.
            T t = (T) view.getTag(-124);
            clickListener.onClick(t, view);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (longClickListener != null) {
            T t = (T) view.getTag(-124);
            longClickListener.onLongClick(t, view);
            // Returning true consumes the long press; with no listener, false lets the view handle
            // it normally.
            return true;
        }
        return false;
    }

    /**
     * Turns each list callback into the matching notify call on the adapter; once the adapter has
     * been collected, each callback does nothing.
     */
    private static class ListChangeObserver<T> extends ObservableList.OnListChangedCallback {
        private final WeakReference<ItemListAdapter<T>> adapterRef;

        public ListChangeObserver(ItemListAdapter<T> adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged(ObservableList sender) {
            // Exceptions here are printed rather than thrown back into the code that changed the
            // list.
            try {
                RecyclerView.Adapter adapter = adapterRef.get();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            try {
                RecyclerView.Adapter adapter = adapterRef.get();
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(positionStart, itemCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, final int positionStart, final int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        }
    }


    /**
     * Keeps the binding so bindItem can set variables on a recycled row without looking up its
     * views.
     */
    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
