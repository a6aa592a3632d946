package com.kh.app.valrerel.helper.filter;

import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.PredicateTypeSelector;

public class RangeFilter extends PredicateTypeSelector<ItemViewModel> {

    public RangeFilter(int typeToKeep, int typeToKeep2) {
        super(typeToKeep, typeToKeep2);
    }

    /**
     * Returns true for every item, so this predicate never rejects an item by itself.
     */
    @Override
    public boolean matches(ItemViewModel homeItemViewModel) {
        return true;
    }
}
