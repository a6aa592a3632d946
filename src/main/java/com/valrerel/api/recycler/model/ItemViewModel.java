package com.valrerel.api.recycler.model;

import androidx.databinding.BaseObservable;

/**
 * Observable wrapper around one value, set only in the constructor and never changed here.
 */
public class ItemViewModel<T> extends BaseObservable {

    private T value;

    public ItemViewModel(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemViewModel && obj.hashCode() == hashCode();
    }

    /** Follows the value, so two wrappers of equal values are equal. */
    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    public T getValue() {
        return value;
    }
}
