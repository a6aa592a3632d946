package com.kh.app.valrerel.listener;

/**
 * Receives the item of a tapped row or grid cell.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item);
}
