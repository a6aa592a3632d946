/*
 * Stand-in for the maker's playlist library (com.kh.musiclibrary.playlistcore), which cannot be
 * had anywhere. This is its list-backed playlist manager: the queue is a list of items.
 */
package com.kh.musiclibrary.playlistcore.manager;

import com.kh.musiclibrary.playlistcore.e.a_2;
import com.kh.musiclibrary.playlistcore.e.b_2;

import java.util.ArrayList;
import java.util.List;

public abstract class PlaylistManager<I extends b_2> extends a_2<I> {

    private List<I> items = new ArrayList<>();

    /** Makes items the queue (the list itself, not a copy) with startIndex as the current position. */
    public void a(List<I> items, int startIndex) {
        this.items = items;
        a(startIndex);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public I getItem(int position) {
        return items.get(position);
    }

    /** Makes items the queue and plays it from startIndex at seekPosition (ms). */
    public void playItems(List<I> items, int startIndex, int seekPosition, boolean startPaused) {
        a(items, startIndex);
        seekTo(seekPosition, startPaused);
    }
}
