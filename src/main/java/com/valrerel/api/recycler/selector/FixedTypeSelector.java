package com.valrerel.api.recycler.selector;

/**
 * Returns the same view type and binding variable for every item; the item is ignored.
 */
public class FixedTypeSelector<T> implements ItemTypeSelector<T>
{
	protected final int bindingVariable;

	protected final int viewType;

	public FixedTypeSelector(int bindingVariable, int viewType)
	{
		this.bindingVariable = bindingVariable;
		this.viewType = viewType;
	}

	@Override
	public int getViewType(T item)
	{
		return viewType;
	}

	@Override
	public int getBindingVariable(T item)
	{
		return bindingVariable;
	}
}
