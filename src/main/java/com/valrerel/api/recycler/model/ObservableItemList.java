/*
 * Holds an observable list of ItemViewModel wrappers that an ItemListAdapter can show and update
 * in place.
 */
package com.valrerel.api.recycler.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

public abstract class ObservableItemList<T extends ItemViewModel> extends BaseObservable {

    public ObservableList<T> items = new ObservableArrayList<>();

    private final ObservableList<T> pending = new ObservableArrayList<>();

    public ObservableList<T> getItems() {
        return items;
    }

    public void addOrReplace(T item) {
        // indexOf relies on ItemViewModel.equals, which compares value hash codes, so a wrapper
        // with an equal value replaces the old one at its index.
        int index = items.indexOf(item);
        if (index > -1) items.set(index, item);
        else items.add(item);
    }
}
