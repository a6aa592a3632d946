package com.valrerel.api.recycler.selector;

/**
 * Returns the same view type and span for every item; the item is ignored.
 */
public class FixedTypeSelector<T> implements ItemTypeSelector<T>
{
	protected final int spanSize;

	protected final int viewType;

	public FixedTypeSelector(int spanSize, int viewType)
	{
		this.spanSize = spanSize;
		this.viewType = viewType;
	}

	@Override
	public int getViewType(T item)
	{
		return viewType;
	}

	@Override
	public int getSpanSize(T item)
	{
		return spanSize;
	}
}
