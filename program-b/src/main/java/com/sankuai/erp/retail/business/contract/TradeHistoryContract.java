/*
 * Defines the view and presenter contract for a trade history screen. The view gets callbacks to
 * render a first page of history, to render further pages, to show one order and to show a loading
 * state. The presenter loads pay orders from a GetPayOrdersV0 request, with a flag for paging, and
 * shows title and message text.
 */
package com.sankuai.erp.retail.business.contract;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;
import com.sankuai.erp.retail.business.data.bean.order.tradehistory.GetPayOrdersV0;
import com.sankuai.erp.retail.business.data.bean.order.tradehistory.OrderTradeHistoryResponse;

public interface TradeHistoryContract {
    interface View2 extends MvpView {
        void showTradeHistory(OrderTradeHistoryResponse orderTradeHistoryResponse);

        void showMoreTradeHistory(OrderTradeHistoryResponse orderTradeHistoryResponse);

        void showOrder(RealOrder realOrder);

        void showLoading3();
    }

    interface Presenter extends MvpPresenter<View2> {
        void showPayOrders(GetPayOrdersV0 getPayOrdersV0, boolean jumpNextPage);

        void showMessage(String title, String msg);
    }
}
