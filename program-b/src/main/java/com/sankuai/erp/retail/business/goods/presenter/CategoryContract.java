/*
 * Pairs a presenter and a view for maintaining goods categories: the presenter moves a category
 * under a new parent or deletes one, and the view receives either the updated category or a
 * refreshed category list.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;

import java.util.List;

public interface CategoryContract {
    interface Presenter extends MvpPresenter<View2> {

        void moveCategory(GoodsCategory category, long parentId);

        void deleteCategory(Long categoryId);

    }

    interface View2 extends BaseView {

        void onUpdated(GoodsCategoryExt categoryExt);

        void showCategories(List<GoodsCategory> categoryList);

    }
}
