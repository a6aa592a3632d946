/*
 * Keeps two lists: allItems holds everything added since the last clear, and items holds the
 * subset that matches query, which is the list the RecyclerView sees. Subclasses supply the name,
 * used both as the cell text and for matching, and the image URL. The Filter only normalizes the
 * typed text. publishResults then stores it in query and rebuilds items from allItems. addItem
 * tests each new item against that same stored query, so adding and filtering follow one rule.
 */
package com.kh.app.valrerel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.valrerel.R;
import com.kh.app.valrerel.helper.image.ImageLoader;
import com.kh.app.valrerel.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of a picture and a name (albums, singers, productions). The filter keeps the items
 * whose name contains the typed text; items added later are shown only when they match it.
 */
public abstract class CoverGridAdapter<T> extends RecyclerView.Adapter<CoverGridAdapter.Holder> implements Filterable {
    private final LayoutInflater inflater;
    /**
     * Insertion order is kept here, so a rebuilt filtered list shows items in the order they were
     * added.
     */
    private final List<T> allItems = new ArrayList<>();
    private final List<T> items = new ArrayList<>();
    /**
     * Stored trimmed and lower-cased, and empty means every item matches. clear() leaves it as it
     * is, so items added after a clear are still filtered by it.
     */
    private String query = "";
    private ItemClickListener<T> listener;

    protected CoverGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected abstract String getName(T item);

    protected abstract String getImage(T item);

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    public void addItem(T item) {
        allItems.add(item);
        if (matches(item)) {
            items.add(item);
            // The item was appended to items, so its position is the new last index: with three
            // items visible before, a match becomes position 3.
            notifyItemInserted(items.size() - 1);
        }
    }

    public void clear() {
        allItems.clear();
        items.clear();
        notifyDataSetChanged();
    }

    private boolean matches(T item) {
        String name = getName(item);
        // Only name is lower-cased here, because query already is. So the query "ock" matches the
        // name "Rock". A null name matches only an empty query.
        return query.isEmpty() || (name != null && name.toLowerCase().contains(query));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_cover_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final T item = items.get(position);
        holder.name.setText(getName(item));
        ImageLoader.loadThumbnail(holder.image, getImage(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                // With none set, taps do nothing.
                if (listener != null) listener.onItemClick(item);
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Android runs performFiltering off the main thread, so this step touches no list
                // and only normalizes the text. For example, "  Rock " becomes "rock", and null
                // becomes "", which shows everything.
                results.values = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is rebuilt here, on the main thread, where items are also added.
                query = (String) results.values;
                items.clear();
                for (T item : allItems) {
                    if (matches(item)) items.add(item);
                }
                notifyDataSetChanged();
            }
        };
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.cover_image);
            name = view.findViewById(R.id.cover_name);
        }
    }
}
