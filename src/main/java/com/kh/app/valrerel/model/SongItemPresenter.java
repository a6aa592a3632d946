/*
 * Observable list of SongItem rows that gives each added or replaced item this presenter's one
 * listener, so every row reports clicks to the same handler.
 */
package com.kh.app.valrerel.model;

import com.valrerel.api.recycler.listener.OnItemClickListener;
import com.valrerel.api.recycler.model.ObservableItemList;

public class SongItemPresenter extends ObservableItemList<SongItem> {

    private OnItemClickListener<SongItem> listener;

    @Override
    public void addOrReplace(SongItem item) {
        // Items added before setListener keep the listener that was current when they were added.
        item.setListener(listener);
        super.addOrReplace(item);
    }

    public void setListener(OnItemClickListener<SongItem> listener) {
        this.listener = listener;
    }
}
