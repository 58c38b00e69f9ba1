/*
 * Forwards each change of the selected-category id list to
 * GoodsCategoryManager2.onSelectedCategoriesChanged, which rebuilds the displayed categories; the
 * manager attaches it with observeForever.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import android.arch.lifecycle.Observer;

import java.util.List;

public final class SelectedCategoryObserver implements Observer<List<Long>> {
    private final GoodsCategoryManager2 manager;

    public SelectedCategoryObserver(GoodsCategoryManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(List<Long> value) {
        manager.onSelectedCategoriesChanged(value);
    }
}
