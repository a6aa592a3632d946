/*
 * Callback receiving a row's bound item and its long-pressed root view.
 */
package com.valrerel.api.recycler.listener;

import android.view.View;

public interface OnItemLongClickListener<T>
{
	void onLongClick(T item, View view);
}
