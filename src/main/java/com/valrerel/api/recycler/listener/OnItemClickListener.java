/*
 * Callback receiving a row's bound item and its clicked root view.
 */
package com.valrerel.api.recycler.listener;

import android.view.View;

public interface OnItemClickListener<T>
{
	void onClick(T item, View view);
}
