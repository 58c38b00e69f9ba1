/*
 * Declares the view and presenter for promotion status counts: the presenter's single call,
 * loadStatusCount, pairs with the view's showStatusCount, which takes all counts in one
 * PromotionsStatusCount, and the view also supplies a fragment lifecycle provider.
 */
package com.sankuai.erp.retail.business.promotion.contract;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.data.bean.promotion.response.PromotionsStatusCount;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

/**
 * 促销活动状态契约
 */
public class PromotionStatusContract {

    public interface PromotionStatusView extends BaseView {
        void showStatusCount(PromotionsStatusCount statusCount);

        LifecycleProvider<FragmentEvent> getLifecycleProvider();
    }

    public interface PromotionStatusPresenter extends MvpPresenter<PromotionStatusView> {

        void loadStatusCount();
    }

}
