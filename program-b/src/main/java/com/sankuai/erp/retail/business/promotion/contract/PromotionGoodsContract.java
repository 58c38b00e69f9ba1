/*
 * Declares the view and presenter interfaces of the goods selection screen. The presenter takes
 * the promotion, goods, categories and selected goods, holds included and excluded goods ids that
 * it both accepts and returns, and can clear the selection and update the promotion; the view
 * shows a title, a subtitle, a category list, messages and a loading state.
 */
package com.sankuai.erp.retail.business.promotion.contract;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.List;

/**
 * 商品选择页面契约
 */

public interface PromotionGoodsContract {
    interface PromotionGoodsView extends BaseView {

        void showTitle(String title);

        void showSubtitle(String subtitle);

        void showGoodsIds(List<GoodsCategory> goodsCategoryList);

        void showMessage(String message);

        /**
         * Paired with hideLoading.
         */
        void showLoading4();

        void hideLoading();

        LifecycleProvider<FragmentEvent> getLifecycleProvider();
    }

    interface PromotionGoodsPresenter extends MvpPresenter<PromotionGoodsView> {

        void showPromotion(Promotion promotion);

        /**
         * Included ids go in through this method and come back through getIncludedGoodsIds;
         * excluded ids follow the same pair below.
         */
        void showIncludedIds(List<Long> includedGoodsIds);

        List<Long> getIncludedGoodsIds();

        void showExcludedIds(List<Long> excludedGoodsIds);

        List<Long> getExcludedGoodsIds();

        void showGoodsIds(List<Long> categoryIds);

        void showGoods(List<Goods> goodsList);

        void showCategories(List<GoodsCategory> categoryList);

        void showSelectedGoods(List<Goods> selectedGoods);

        void clearSelection();

        /**
         * 获取所有的商品
         *
         * @return 所有的商品
         */
        List<Goods> getGoods();

        /**
         * 获取所有品类
         *
         * @return 所有品类
         */
        List<GoodsCategory> getCategories();

        void updatePromotion(Promotion promotion);

        List<Long> getSelectedGoodsIds();
    }
}
