/*
 * A periodic task that sends each trade number found on the orders from
 * OrderDbManager.queryOrdersSince to the pay service. It then applies the reported pay status to
 * the local order. The constructor fixes createTime, and execute and isFinished run the same query
 * with it, so the task reports finished once that query returns nothing. The nested
 * PayResultCallback does the result handling, and PendingTradeRetryTask uses it as well.
 */
package com.sankuai.erp.retail.business.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.base.service.pay.PayServiceAccessor;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.component.erppay.pay.bean.PayResult;
import com.sankuai.erp.component.erppay.pay.interf.PayCallback;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.utils.MemberPayBuilder;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;

import java.util.List;

public class PendingOrderQueryTask extends TaskManager.PeriodicTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is set once in the constructor and never changed, so every run of execute and
     * isFinished queries with the same time.
     */
    private long createTime;

    public PendingOrderQueryTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5251231914afc7daf4154c48c0f864be", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5251231914afc7daf4154c48c0f864be", new Class[0], Void.TYPE);
            return;
        }
        this.createTime = DateUtils.now();
    }

    @Override
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebb9c253dc7dfbe285b6ae7f366ba8b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebb9c253dc7dfbe285b6ae7f366ba8b2", new Class[0], Void.TYPE);
            return;
        }
        // An empty result ends this run without any pay-service call.
        List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersSince(createTime);
        if (CollectionUtils.isAnyEmpty(orders)) {
            return;
        }
        for (BaseOrder baseOrder : orders) {
            if (!CollectionUtils.isAnyEmpty(baseOrder.getOrderPayments())) {
                String tradeNo = null;
                // The loop never breaks and keeps overwriting tradeNo, so the last payment with a
                // non-empty trade number wins. For payments with trade numbers empty, T1 and T2,
                // T2 is queried.
                for (OrderPayment payment : baseOrder.getOrderPayments()) {
                    if (!TextUtils.isEmpty(payment.getTradeNo())) {
                        tradeNo = payment.getTradeNo();
                    }
                }
                // An order whose payments all lack a trade number gets no query and is not changed
                // in this run.
                if (TextUtils.isEmpty(tradeNo)) {
                    continue;
                }
                // Each query gets a fresh callback bound to this order, so each result updates the
                // order it was asked for.
                PayServiceAccessor.getPayService().query(tradeNo, new PayResultCallback(baseOrder));
            }
        }
    }

    @Override
    public boolean isFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "430148992b012f57d7cd09e7acad8084", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "430148992b012f57d7cd09e7acad8084", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only the unfinished orders that execute queries, those created before the task, are
        // counted, so an order created later does not keep the task running.
        List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersSince(createTime);
        // This is the same query and test as the early return in execute, so the task is finished
        // exactly when execute would find no order to look at.
        return CollectionUtils.isAnyEmpty(orders);
    }

    /**
     * Receives the pay-service result for one order and applies it to that order's payments and
     * status.
     */
    public static class PayResultCallback implements PayCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public BaseOrder order;

        public PayResultCallback(BaseOrder baseOrder) {
            if (PatchProxy.isSupport(new Object[]{baseOrder}, this, changeQuickRedirect, false, "409cb51a204bd40bff09f338e5648e1f", 6917529027641081856L, new Class[]{BaseOrder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{baseOrder}, this, changeQuickRedirect, false, "409cb51a204bd40bff09f338e5648e1f", new Class[]{BaseOrder.class}, Void.TYPE);
                return;
            }
            this.order = baseOrder;
        }

        @Override
        public void onSuccess(Object result) {
            // The result is cast to PayResult, so any other result type throws ClassCastException
            // here.
            handlePayResult((PayResult) result);
        }

        /**
         * A failed query changes nothing, so the order keeps its current payments and status.
         */
        @Override
        public void onFailure(int code, String message) {
        }

        /**
         * Status 2 fills in pay type and name on the payments with trade numbers, saves them and
         * marks the order paid. Status 1 changes nothing. Any other status reports a failure to
         * the member service when one loads, then deletes the order unless MemberPayBuilder finds
         * a point payment on it.
         */
        public void handlePayResult(PayResult payResult) {
            if (PatchProxy.isSupport(new Object[]{payResult}, this, changeQuickRedirect, false, "c8edc705588ebf6bfa330d70e84ed805", 4611686018427387904L, new Class[]{PayResult.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{payResult}, this, changeQuickRedirect, false, "c8edc705588ebf6bfa330d70e84ed805", new Class[]{PayResult.class}, Void.TYPE);
            } else if (payResult.getPayStatus() == 2) {
                // This stays true when the order has no payments, so such an order is marked paid
                // with ticket printing on.
                boolean printTicket = true;
                List<OrderPayment> orderPayments = this.order.getOrderPayments();
                if (CollectionUtils.isNoneEmpty(orderPayments)) {
                    boolean paymentPrintTicket = true;
                    for (OrderPayment payment : orderPayments) {
                        if (!TextUtils.isEmpty(payment.getTradeNo())) {
                            payment.setPayType(payResult.getPayType());
                            payment.setPayName(getPayName(payResult.getPayType()));
                            // Saves the whole payment list, which includes the updates already
                            // made to earlier payments in this loop.
                            OrderDbManager.getInstance().updatePayments(orderPayments);
                            // Payment type 0 takes the settle print setting and type 1 the refund
                            // setting, while other types keep the earlier value. The last matching
                            // payment decides, so a type 0 payment followed by a type 1 payment,
                            // both with trade numbers, gives isPrintTicketRefund.
                            switch (payment.getPaymentType()) {
                                case 0:
                                    paymentPrintTicket = RetailSpHelper.isPrintTicketSettle();
                                    break;
                                case 1:
                                    paymentPrintTicket = RetailSpHelper.isPrintTicketRefund();
                                    break;
                            }
                        }
                    }
                    printTicket = paymentPrintTicket;
                }
                OrderUtils.updateOrderStatusToPaid(this.order.getLocalId(), printTicket);
            } else if (payResult.getPayStatus() != 1) {
                IMemberSDKService memberService = MemberServiceLoader.loadService();
                if (memberService != null) {
                    memberService.payFailed(this.order.getLocalId(), null);
                }
                // An order that has a point payment is kept even though the trade did not succeed.
                if (!MemberPayBuilder.getInstance().hasPointPayment(this.order)) {
                    OrderUtils.deleteOrder(this.order);
                }
            }
        }

        /**
         * Type 8 gets the first label and every other type, unknown ones included, gets the
         * second, so no type yields null.
         */
        private String getPayName(int type) {
            switch (type) {
                case 8:
                    return "支付宝扫码枪";
                default:
                    return "微信扫码枪";
            }
        }
    }
}
