package com.valrerel.api.recycler.selector;

/**
 * Fixed span and view type that apply only where matches returns true.
 */
public abstract class PredicateTypeSelector<T> extends FixedTypeSelector<T> {

    public PredicateTypeSelector(int spanSize, int viewType) {
        super(spanSize, viewType);
    }

    public abstract boolean matches(T item);
}
