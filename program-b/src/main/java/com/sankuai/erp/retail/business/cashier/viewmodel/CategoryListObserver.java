/*
 * Raw Observer that passes each emitted value, cast to List, to its owner's updateHasSelection; a
 * non-List value would throw ClassCastException.
 */
package com.sankuai.erp.retail.business.cashier.viewmodel;

import android.arch.lifecycle.Observer;

import java.util.List;

public final class CategoryListObserver implements Observer {
    private final GoodsCategorySelectListViewModel owner;

    public CategoryListObserver(GoodsCategorySelectListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        owner.updateHasSelection((List) o);
    }
}
