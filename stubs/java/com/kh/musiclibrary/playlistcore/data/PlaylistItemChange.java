/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere: the last item change, kept so a screen can catch up when it resumes.
 */
package com.kh.musiclibrary.playlistcore.data;

public class PlaylistItemChange<T> {
    private final T currentItem;
    private final boolean hasNext;
    private final boolean hasPrevious;

    public PlaylistItemChange(T currentItem, boolean hasNext, boolean hasPrevious) {
        this.currentItem = currentItem;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }

    public T getCurrentItem() {
        return currentItem;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public boolean hasPrevious() {
        return hasPrevious;
    }
}
