/*
 * Declares the contract for creating and renaming goods categories. The presenter sends the
 * change, and the view is told the outcome through onCategoryAdded or onCategoryUpdated, each
 * carrying a GoodsCategoryExt.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;

public interface GoodsCategoryContract {

    interface GoodsCategoryView extends BaseView {

        void onCategoryAdded(GoodsCategoryExt categoryExt);

        void onCategoryUpdated(GoodsCategoryExt categoryExt);
    }

    interface GoodsCategoryPresenter extends MvpPresenter<GoodsCategoryView> {

        /**
         * The new category is built from only these two values; parentId is passed through
         * unchanged.
         */
        void addCategory(Long parentId, String name);

        /**
         * Only the name changes; the id and parentId come from the given category.
         */
        void updateCategory(GoodsCategory category, String newName);
    }
}
