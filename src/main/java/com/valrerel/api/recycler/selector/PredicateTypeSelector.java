package com.valrerel.api.recycler.selector;

/**
 * Fixed binding variable and view type that apply only where matches returns true.
 */
public abstract class PredicateTypeSelector<T> extends FixedTypeSelector<T> {

    public PredicateTypeSelector(int bindingVariable, int viewType) {
        super(bindingVariable, viewType);
    }

    public abstract boolean matches(T item);
}
