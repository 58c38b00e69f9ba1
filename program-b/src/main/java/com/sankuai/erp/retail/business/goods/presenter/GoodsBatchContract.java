/*
 * Declares batch operations on goods: moving a set of goods into another category, or deleting
 * goods by ID. A separate view callback reports the success of each operation.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;

import java.util.List;

public interface GoodsBatchContract {
    interface Presenter extends MvpPresenter<View2> {

        /**
         * 批量移动商品到其它分类
         *
         * @param categoryId 其它分类ID
         * @param ids        商品ID
         */
        void moveGoodsToCategory(long categoryId, List<Long> ids);

        /**
         * 批量删除商品
         *
         * @param ids 商品ID集合
         */
        void deleteGoodsByIds(List<Long> ids);

    }

    interface View2 extends BaseView {

        /**
         * No failure callback is declared, so failures have to go through the BaseView methods.
         */
        void onDeleteSuccess();

        void onMoveSuccess();

    }
}
