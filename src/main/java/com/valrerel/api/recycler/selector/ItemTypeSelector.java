package com.valrerel.api.recycler.selector;

/**
 * Maps an item to its view type and its grid span size.
 */
public interface ItemTypeSelector<T>
{
	int getViewType(T item);

	int getSpanSize(T item);
}
