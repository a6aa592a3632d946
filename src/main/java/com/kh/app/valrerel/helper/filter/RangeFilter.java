/*
 * Accepts every ItemViewModel, since matches always returns true; the binding variable and layout
 * id go straight to PredicateTypeSelector.
 */
package com.kh.app.valrerel.helper.filter;

import com.valrerel.api.recycler.model.ItemViewModel;
import com.valrerel.api.recycler.selector.PredicateTypeSelector;

public class RangeFilter extends PredicateTypeSelector<ItemViewModel> {

    public RangeFilter(int bindingVariable, int layoutId) {
        super(bindingVariable, layoutId);
    }

    @Override
    public boolean matches(ItemViewModel item) {
        return true;
    }
}
