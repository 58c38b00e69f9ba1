/*
 * Holds the strategy switches and tuning values returned by the admin API: nested order and
 * payment groups, plus flat cart, router, storage and sync settings. When a group object is
 * absent, getters for its nested values fall back to fixed defaults, so callers never have to
 * null-check the group. The constructor sets the defaults that are not zero.
 */
package com.sankuai.erp.base.service.abtest.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StrategyModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final class PaymentStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String queryPayResultTimes;  //查询支付返回结果次数

        public int payChannel;  // 支付渠道

        /**
         * Through this initializer, combo pay is on for a group built via the constructor unless
         * the data sets it to false.
         */
        public boolean supportComboPay = true;  // 是否支持组合支付，默认支持

        public PaymentStrategy() {}
    }

    private static final class OrderStrategy {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String ignoreUploadErrorCodes; // 忽略上传的错误码列表

        public int uploadBatchSize;  //上传订单时每批处理的记录数

        public OrderStrategy() {}
    }

    /**
     * May be null when no order group was supplied; getIgnoreUploadErrorCodes and
     * getUploadBatchSize then return "" and 0.
     */
    private OrderStrategy order;    // 订单相关AB策略

    /**
     * May be null; the payment getters then fall back to "", 0 and true, meaning combo pay is
     * allowed.
     */
    private PaymentStrategy payment;    // 支付相关策略

    private int taskSyncInterval;  // 后台任务同步间隔

    private int cartVersion;       //购物车1.0版本标记

    private int cartVersion2;      //购物车2.0版本标记

    private int cartVersion3;       //购物车3.0版本标记

    private boolean checkStorage;   //是否验证库存，默认true

    private int routerVersion;       //路由版本，默认-1

    private int memberPayChannel; //会员支付渠道，默认-1

    public int getRouterVersion() {
        return this.routerVersion;
    }

    public void setRouterVersion(int routerVersion) {
        this.routerVersion = routerVersion;
    }

    public int getMemberPayChannel() {
        return this.memberPayChannel;
    }

    public void setMemberPayChannel(int memberPayChannel) {
        this.memberPayChannel = memberPayChannel;
    }

    /**
     * Unless a redirect takes over, storage checks start on, and router version and member pay
     * channel start at -1 rather than the field default 0.
     */
    public StrategyModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f68b72beee08558cf6830e872e412980", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f68b72beee08558cf6830e872e412980", new Class[0], Void.TYPE);
            return;
        }
        this.checkStorage = true;
        this.routerVersion = -1;
        this.memberPayChannel = -1;
    }

    public int getTaskSyncInterval() {
        return this.taskSyncInterval;
    }

    /**
     * Returns "" when the order group is absent, but null when the group exists and its
     * ignoreUploadErrorCodes field was never set.
     */
    public String getIgnoreUploadErrorCodes() {
        if (this.order == null) {
            return "";
        }
        return this.order.ignoreUploadErrorCodes;
    }

    public int getUploadBatchSize() {
        if (this.order == null) {
            return 0;
        }
        return this.order.uploadBatchSize;
    }

    public String getQueryPayResultTimes() {
        if (this.payment == null) {
            return "";
        }
        return this.payment.queryPayResultTimes;
    }

    public int getPayChannel() {
        if (this.payment == null) {
            return 0;
        }
        return this.payment.payChannel;
    }

    /**
     * True when there is no payment group at all; otherwise the group's own flag decides. For
     * example, a group with supportComboPay set to false yields false.
     */
    public boolean isSupportComboPay() {
        return this.payment == null || this.payment.supportComboPay;
    }

    public int getCartVersion() {
        return this.cartVersion;
    }

    public void setCartVersion(int cartVersion) {
        this.cartVersion = cartVersion;
    }

    public void setCartVersion2(int cartVersion2) {
        this.cartVersion2 = cartVersion2;
    }

    public int getCartVersion2() {
        return this.cartVersion2;
    }

    public void setCartVersion3(int cartVersion3) {
        this.cartVersion3 = cartVersion3;
    }

    public int getCartVersion3() {
        return this.cartVersion3;
    }

    public boolean isCheckStorage() {
        return this.checkStorage;
    }
}
