/*
 * Static helpers that configure a RecyclerView with an ItemListAdapter. setItems and
 * setItemClickListener pass their value to the current adapter when there is one. Otherwise they
 * store the value on the view as a tag, under -123 for items and -124 for the listener.
 * createAdapter reads those tags when it builds the adapter. Values set before createAdapter are
 * therefore picked up from the tags, and later ones go straight to the adapter.
 */
package com.valrerel.api.recycler.binding;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerel.api.recycler.adapter.ItemListAdapter;
import com.valrerel.api.recycler.selector.ItemTypeSelector;
import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.decoration.DividerItemDecoration;

import java.util.Collection;

public class RecyclerViewBindings
{
	@SuppressWarnings("unchecked")
	public static <T> void createAdapter(RecyclerView view, ItemTypeSelector<T> typeSelector)
	{
		try
		{
			// Items and click listener set before the adapter existed are kept as view tags
			Collection<T> items = (Collection<T>) view.getTag(-123);
			OnItemClickListener<T> clickListener = (OnItemClickListener<T>) view.getTag(-124);

			// A missing items tag is null, giving an adapter with no rows until setItems supplies
			// a list.
			ItemListAdapter<T> adapter = new ItemListAdapter<>(typeSelector, items);
			if (clickListener != null) adapter.setOnItemClickListener(clickListener);

			view.setAdapter(adapter);

		} catch (ClassCastException e)
		{
			// A tag holding the wrong type ends here, and the view gets no new adapter.
			e.printStackTrace();
		}
	}

	public static <T> void setItemClickListener(RecyclerView view, OnItemClickListener<T> listener)
	{
		//noinspection unchecked
		ItemListAdapter<T> adapter = (ItemListAdapter<T>) view.getAdapter();
		if (adapter != null)
		{
			adapter.setOnItemClickListener(listener);

		} else
		{
			view.setTag(-124, listener);
		}
	}

	public static <T> void setItems(RecyclerView view, Collection<T> items)
	{
		//noinspection unchecked
		ItemListAdapter<T> adapter = (ItemListAdapter<T>) view.getAdapter();
		if (adapter != null)
		{
			adapter.setItems(items);

		} else
		{
			view.setTag(-123, items);
		}
	}

	public static void setVerticalDivider(RecyclerView view, boolean isVertical)
	{
		// True puts a divider below each row; false puts one to the right of each column.
		view.addItemDecoration(isVertical ? new DividerItemDecoration(view.getContext(), LinearLayoutManager.VERTICAL) : new DividerItemDecoration(view.getContext(), LinearLayoutManager.HORIZONTAL));
	}
}
