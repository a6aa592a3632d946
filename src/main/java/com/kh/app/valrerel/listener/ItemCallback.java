package com.kh.app.valrerel.listener;

/**
 * Hands a picked item (e.g. a video chosen in a tab or a dialog) to the screen that plays it.
 */
public interface ItemCallback<T> {
    void onItemSelected(T item);
}
