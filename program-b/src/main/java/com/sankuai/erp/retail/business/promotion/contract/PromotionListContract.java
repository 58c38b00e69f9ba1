/*
 * Declares the view and presenter interfaces of the promotion list screen. The presenter tracks
 * the keyword, status filter, sort type and page index, pages through results with loadMore and
 * refresh, and manages checking and deleting promotions; the view shows pages of promotions, empty
 * states, and the refresh and loading indicators.
 */
package com.sankuai.erp.retail.business.promotion.contract;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.List;

/**
 * 促销列表页面契约
 */

public interface PromotionListContract {
    interface PromotionListView extends BaseView {
        void showEmpty();

        /**
         * Besides the list, tells the view whether any promotion is selected and what the page
         * size is.
         */
        void showPromotions(List<Promotion> promotions,
                            boolean hasSelectedPromotions,
                            int pageSize);

        void hideRefresh();

        void setLoadingVisible(boolean visible);

        void showEmpty2();

        LifecycleProvider<FragmentEvent> getLifecycleProvider();
    }

    interface PromotionListPresenter extends MvpPresenter<PromotionListView> {
        /**
         * 获取关键字
         *
         * @return 当前搜索关键字
         */
        String getKeyword();

        /**
         * 查询状态
         */
        void selectStatus(int status);

        /**
         * 活动列表排序
         */
        void setSortType(int sortType);

        /**
         * 获取页号
         *
         * @return 当前页号
         */
        int getPageIndex();

        /**
         * @return 正在搜索
         */
        boolean isSearching();

        /**
         * 判断对应活动是否可删除
         */
        boolean isDeletable(Promotion promotion);

        /**
         * 全选或者全不选
         */
        void setAllChecked(boolean all);

        /**
         * 删除选中活动
         */
        void deleteSelected();

        /**
         * Works with getPageIndex, which reports the current page number.
         */
        void loadMore();

        /**
         * 刷新活动列表
         */
        void refresh();

        void createMvpView();
    }
}
