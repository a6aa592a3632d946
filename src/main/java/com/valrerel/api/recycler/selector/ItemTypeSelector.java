package com.valrerel.api.recycler.selector;

/**
 * Maps an item to its view type (a layout) and the binding variable that receives it.
 */
public interface ItemTypeSelector<T>
{
	int getViewType(T item);

	int getBindingVariable(T item);
}
