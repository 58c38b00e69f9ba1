/*
 * Lifecycle Observer that hands every Category change, including a null value, unchanged to
 * applyCategory on the view model supplied at construction; it holds no other state.
 */
package com.sankuai.erp.base.service.passport.viewmodel;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.sankuai.erp.base.service.passport.bean.Category;

public final class CategoryObserver implements Observer<Category> {
    private final PoiInfoViewModel viewModel;

    public CategoryObserver(PoiInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Category category) {
        viewModel.applyCategory(category);
    }

}
