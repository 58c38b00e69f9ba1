/*
 * Declares the presenter and view interfaces of the promotion edit screen. The presenter holds the
 * promotion being edited, loads goods, applies and saves it, and refreshes; the view renders
 * categories, accepted and rejected goods, the promotion, its title and type, and can turn editing
 * off. The view also exposes its fragment's rxlifecycle provider for the presenter's use.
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
 * 促销信息编辑页面契约
 */
public interface PromotionEditContract {
    interface PromotionEditPresenter extends MvpPresenter<PromotionEditView> {
        void checkPromotion();

        void onStart();
        /**
         * 获取当前正在编辑的活动
         *
         * @return 活动信息
         */
        Promotion getPromotion();

        /**
         * 校验并应用活动
         *
         * @param promotion 需要修改或者新建的活动
         */
        void applyPromotion(Promotion promotion);

        /**
         * 拉取商品信息
         */
        void loadGoods();

        /**
         * 编辑完成后保存活动数据
         */
        void savePromotion(Promotion promotion);

        /**
         * 编辑完成后使活动生效
         */
        void showGoodsIds(Promotion promotion);

        /**
         * Paired with the view's setPromotionType, both carrying the type as a plain int.
         */
        int getPromotionType();

        void refresh();
    }

    interface PromotionEditView extends BaseView {

        void showCategories(List<GoodsCategory> categories);

        void showGoods(List<Goods> acceptedGoods, List<Goods> rejectedGoods);

        void showPromotion(Promotion promotion);

        void showTitle(String title);

        void setPromotionType(int promotionType);

        /**
         * Shows the summary texts of the main goods and of the additional goods; either may be null.
         */
        void showGoodsSummaryTexts(String mainGoodsText, String additionalGoodsText);

        /**
         * Lets subscriptions made for this screen be tied to the fragment's lifecycle events.
         */
        LifecycleProvider<FragmentEvent> getLifecycleProvider();

        void disableEditing();
    }
}
