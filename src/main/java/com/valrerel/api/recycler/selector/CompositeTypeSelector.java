/*
 * Delegates both lookups to the first PredicateTypeSelector, in constructor order, whose matches
 * returns true for the item.
 */
package com.valrerel.api.recycler.selector;

public class CompositeTypeSelector<T> implements ItemTypeSelector<T> {

    private final PredicateTypeSelector<T>[] selectors;

    public CompositeTypeSelector(PredicateTypeSelector<T>... selectors) {
        this.selectors = selectors;
    }

    @Override
    public int getViewType(T item) {
        for (int i = 0; i < selectors.length; i++) {
            PredicateTypeSelector<T> selector = selectors[i];
            if (selector.matches(item)) {
                return selector.getViewType(item);
            }
        }
        // Reached when nothing matches, or on every call with zero selectors;
        // ItemListAdapter.getItemViewType catches this and uses the default type.
        throw new IllegalStateException();
    }

    @Override
    public int getBindingVariable(T item) {
        for (int i = 0; i < selectors.length; i++) {
            PredicateTypeSelector<T> selector = selectors[i];
            if (selector.matches(item)) {
                return selector.getBindingVariable(item);
            }
        }
        throw new IllegalStateException();
    }
}
