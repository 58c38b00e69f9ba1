/*
 * Adapts a LiveData Observer to the registration fragment, so each emitted Category is passed
 * unchanged to the fragment's onCategorySelected.
 */
package com.sankuai.erp.base.service.passport.fragment;

import android.arch.lifecycle.Observer;

import com.sankuai.erp.base.service.passport.bean.Category;

public final class CategoryObserver implements Observer<Category> {

    private final PoiInfoRegisterFragment fragment;

    public CategoryObserver(PoiInfoRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Category category) {
        fragment.onCategorySelected(category);
    }

}
