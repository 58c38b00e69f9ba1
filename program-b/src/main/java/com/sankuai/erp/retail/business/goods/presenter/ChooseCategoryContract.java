/*
 * Declares the category picker's view and presenter: the presenter loads categories for a given
 * ChooseCategoryDialog.CategoryType, and the view receives the list through showCategories.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog;

import java.util.List;

public interface ChooseCategoryContract {

    interface ChooseCategoryView extends BaseView {

        void showCategories(List<GoodsCategory> categories);
    }

    interface ChooseCategoryPresenter extends MvpPresenter<ChooseCategoryView> {

        /**
         * The type chooses which category list is fetched; the implementation treats TopLevel
         * separately from every other value.
         */
        void loadCategories(ChooseCategoryDialog.CategoryType type);
    }
}
