/*
 * Presenter for a trade history screen that fetches paged payment orders from the pay host,
 * fetches single order details, and pushes each result to the attached view. showPayOrders builds
 * a cookie header and a parameter map from the query object and sends one request at a time,
 * guarded by the loading flag. It routes the response to showTradeHistory or showMoreTradeHistory.
 * showMessage loads one order by its two keys, merges campaigns into its items, hands it to
 * showOrder and logs a normal or smell event for the outcome. Every network result arrives through
 * an anonymous ApiRequest.ResultCallback that calls back into the view.
 */
package com.sankuai.erp.retail.business.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.contract.TradeHistoryContract;
import com.sankuai.erp.retail.business.data.api.OrderApiProvider;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;
import com.sankuai.erp.retail.business.data.bean.order.tradehistory.GetPayOrdersV0;
import com.sankuai.erp.retail.business.data.bean.order.tradehistory.OrderTradeHistoryResponse;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.utils.OrderUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * getMvpView() returns the View2 this presenter drives; both request methods check it for null
 * before doing any work.
 */
public class TradeOrderPresenter extends BasePresenter<TradeHistoryContract.View2> implements TradeHistoryContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from the moment showPayOrders sends a request until one of its callbacks finishes.
     * While it is set, further showPayOrders calls return without doing anything, so they are
     * dropped, not queued.
     */
    private boolean loading;

    public TradeOrderPresenter() {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs
        // instead and the original body is skipped; most methods below open with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3ae98d09a096ea9ef75de2b29d2191e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3ae98d09a096ea9ef75de2b29d2191e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static setter that the anonymous callbacks in showPayOrders use to clear the loading flag;
     * it returns the value it stored.
     */
    public static boolean setLoading(TradeOrderPresenter tradeOrderPresenter, boolean loading) {
        tradeOrderPresenter.loading = loading;
        return loading;
    }

    @Override // com.sankuai.erp.base.service.mvp.base.BasePresenter
    public void attachView(TradeHistoryContract.View2 view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "47b54d250dc9b33b9a0a9f6ed84fcd24", 4611686018427387904L, new Class[]{TradeHistoryContract.View2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "47b54d250dc9b33b9a0a9f6ed84fcd24", new Class[]{TradeHistoryContract.View2.class}, Void.TYPE);
            return;
        }
        super.attachView(view);
    }

    @Override // com.sankuai.erp.base.service.mvp.base.BasePresenter
    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9544c2372b154d598e0cb9a24aeda81a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9544c2372b154d598e0cb9a24aeda81a", new Class[0], Void.TYPE);
        } else {
            super.detachView();
        }
    }

    /**
     * Pass more as true to fetch a further page for appending, or false to replace the list; the
     * flag is final because the callback reads it after this method has returned.
     */
    @Override // com.sankuai.erp.retail.business.contract.TradeHistoryContract.Presenter
    public void showPayOrders(GetPayOrdersV0 getPayOrdersV0, final boolean more) {
        if (PatchProxy.isSupport(new Object[]{getPayOrdersV0, new Byte(more ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b00256968c40ae248f3690b84404ac05", 4611686018427387904L, new Class[]{GetPayOrdersV0.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{getPayOrdersV0, new Byte(more ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b00256968c40ae248f3690b84404ac05", new Class[]{GetPayOrdersV0.class, Boolean.TYPE}, Void.TYPE);
        } else if (this.loading || getMvpView() == null) {
        } else {
            // The flag is set before the request is built, so a second call made while this one is
            // pending returns early.
            this.loading = true;
            Map headers = new HashMap<>();
            // The session id is sent as a login_token cookie, while the user name travels
            // separately as an argument of getOrderTradeHistory.
            headers.put("Cookie", "login_token=" + PassportManager.getSessionId() + ";appId=3");
            Map<String, Object> params = new HashMap<>();
            params.put("beginDate", getPayOrdersV0.beginDate);
            params.put("endDate", getPayOrdersV0.endDate);
            // the lists are sent as their JSON form without the surrounding brackets
            String payTypes = "";
            if (!ListUtils.isEmpty(getPayOrdersV0.payTypeList)) {
                String payTypeJson = JsonUtils.toJson(getPayOrdersV0.payTypeList);
                // If the JSON is "[1,2]", its length is 5 and substring(1, 4) gives "1,2"; an
                // empty or missing list sends an empty string instead.
                payTypes = payTypeJson.substring(1, payTypeJson.length() - 1);
            }
            params.put("payTypeList", payTypes);
            String statuses = "";
            if (!ListUtils.isEmpty(getPayOrdersV0.statusList)) {
                String statusJson = JsonUtils.toJson(getPayOrdersV0.statusList);
                statuses = statusJson.substring(1, statusJson.length() - 1);
            }
            params.put("statusList", statuses);
            // Paging is left to the caller, since pageNo and pageSize are forwarded unchanged from
            // the query object.
            params.put("pageSize", getPayOrdersV0.pageSize);
            params.put("pageNo", getPayOrdersV0.pageNo);
            // The request goes to the base URL from HostConfig.getPayHost() rather than the
            // default API. execute() starts it, and the outcome is delivered to the callbacks
            // below.
            new ApiRequest(OrderApiProvider.getApiForBaseUrl(HostConfig.getPayHost()).getOrderTradeHistory(headers, PassportManager.getUserName(), params)).setCallback(new ApiRequest.ResultCallback<OrderTradeHistoryResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onSuccess(OrderTradeHistoryResponse orderTradeHistoryResponse) {
                    if (PatchProxy.isSupport(new Object[]{orderTradeHistoryResponse}, this, changeQuickRedirect, false, "c6ce6980af1370a8c36ed80e7972e60f", 4611686018427387904L, new Class[]{OrderTradeHistoryResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{orderTradeHistoryResponse}, this, changeQuickRedirect, false, "c6ce6980af1370a8c36ed80e7972e60f", new Class[]{OrderTradeHistoryResponse.class}, Void.TYPE);
                        return;
                    }
                    // more decides whether the page is appended through showMoreTradeHistory or
                    // replaces what is shown through showTradeHistory.
                    if (more) {
                        TradeOrderPresenter.this.getMvpView().showMoreTradeHistory(orderTradeHistoryResponse);
                    } else {
                        TradeOrderPresenter.this.getMvpView().showTradeHistory(orderTradeHistoryResponse);
                    }
                    // Clearing the flag here and in both failure callbacks re-enables
                    // showPayOrders; a path that skipped it would block all later requests.
                    TradeOrderPresenter.setLoading(TradeOrderPresenter.this, false);
                }

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "6cf797fffef20c0be2b63b27494d63fb", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "6cf797fffef20c0be2b63b27494d63fb", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // Both failure paths hand null to showTradeHistory whatever value more had, so
                    // the view must accept a null response.
                    TradeOrderPresenter.this.getMvpView().showTradeHistory(null);
                    // The log tag joins the callback's class name with a method name read from the
                    // current thread's stack.
                    LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), throwable);
                    TradeOrderPresenter.setLoading(TradeOrderPresenter.this, false);
                }

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, changeQuickRedirect, false, "ac4c21aed23810521911e055c8288f61", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, changeQuickRedirect, false, "ac4c21aed23810521911e055c8288f61", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    // Handled the same way as onFailure; code and message are not used on this
                    // path.
                    TradeOrderPresenter.this.getMvpView().showTradeHistory(null);
                    LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), throwable);
                    TradeOrderPresenter.setLoading(TradeOrderPresenter.this, false);
                }
            }).execute();
        }
    }

    /**
     * Loads one order's detail. Both keys must be non-empty; otherwise the view gets showLoading3
     * and a smell event is logged without any request being sent.
     */
    @Override // com.sankuai.erp.retail.business.contract.TradeHistoryContract.Presenter
    public void showMessage(String orderKey, String subKey) {
        if (PatchProxy.isSupport(new Object[]{orderKey, subKey}, this, changeQuickRedirect, false, "ef8ca2b9c3c2489b563a8693cd71c930", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderKey, subKey}, this, changeQuickRedirect, false, "ef8ca2b9c3c2489b563a8693cd71c930", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (getMvpView() == null) {
        } else {
            if (TextUtils.isEmpty(orderKey) || TextUtils.isEmpty(subKey)) {
                getMvpView().showLoading3();
                BusinessLogger.defaultInstance.logSmell("trade_order_detail");
                return;
            }
            // Fetched through OrderApiProvider.getApi(), the default API, unlike the trade history
            // request above.
            new ApiRequest(OrderApiProvider.getApi().getOrder(orderKey, subKey)).setCallback(new ApiRequest.ResultCallback<RealOrder>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onSuccess(RealOrder realOrder) {
                    if (PatchProxy.isSupport(new Object[]{realOrder}, this, changeQuickRedirect, false, "7be5273672d19aa9e42bd62b58e2afc4", 4611686018427387904L, new Class[]{RealOrder.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{realOrder}, this, changeQuickRedirect, false, "7be5273672d19aa9e42bd62b58e2afc4", new Class[]{RealOrder.class}, Void.TYPE);
                    } else if (realOrder == null) {
                        // A successful call with no body is treated like missing keys:
                        // showLoading3 plus a smell event.
                        TradeOrderPresenter.this.getMvpView().showLoading3();
                        BusinessLogger.defaultInstance.logSmell("trade_order_detail");
                    } else {
                        // Campaigns are applied to the items before display and the result
                        // replaces realOrder.orderItems, so the view only sees the merged list.
                        realOrder.orderItems = OrderUtils.applyCampaigns(realOrder.orderItems, realOrder.orderCampaigns);
                        TradeOrderPresenter.this.getMvpView().showOrder(realOrder);
                        BusinessLogger.defaultInstance.logNormal("trade_order_detail");
                    }
                }

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "5d04f3dd4e8f394767f0a62bdf894311", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "5d04f3dd4e8f394767f0a62bdf894311", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    // Failures call showLoading3 and then showOrder with null, so showOrder must
                    // accept null.
                    TradeOrderPresenter.this.getMvpView().showLoading3();
                    TradeOrderPresenter.this.getMvpView().showOrder(null);
                    LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), throwable);
                }

                @Override // com.sankuai.erp.base.service.net.ApiRequest.ResultCallback
                public void onFailureWithCode(Throwable throwable, int code, String message) {
                    if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, changeQuickRedirect, false, "9b86180892be10f95a19c81aa55b6963", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, changeQuickRedirect, false, "9b86180892be10f95a19c81aa55b6963", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    // Unlike onFailure, this path records a smell event with the code as extra
                    // text; for example, code 404 is logged as "404".
                    BusinessLogger.defaultInstance.logSmellWithExtra("trade_order_detail", String.valueOf(code));
                    TradeOrderPresenter.this.getMvpView().showLoading3();
                    TradeOrderPresenter.this.getMvpView().showOrder(null);
                    LogUtils.logError(getClass().getName() + Thread.currentThread().getStackTrace()[1].getMethodName(), throwable);
                }
            }).execute();
        }
    }
}
