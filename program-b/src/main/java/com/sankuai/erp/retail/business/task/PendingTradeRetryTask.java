/*
 * A periodic task that takes the orders OrderDbManager.queryOrdersByStatus returns for the task's
 * creation time. For each order, it queries the pay service with the trade number of the order's
 * first scan-type payment. Results go through PendingOrderQueryTask.PayResultCallback, so status
 * handling matches that task. isFinished runs the same query and reports finished once it returns
 * nothing.
 */
package com.sankuai.erp.retail.business.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.base.service.pay.PayServiceAccessor;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;

import java.util.List;

public class PendingTradeRetryTask extends TaskManager.PeriodicTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is fixed in the constructor and passed unchanged to every query. Because it is public,
     * code outside the class can change which orders later runs see.
     */
    public long createTime;

    public PendingTradeRetryTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a69d905dd858efd2af74e4094704eb2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a69d905dd858efd2af74e4094704eb2", new Class[0], Void.TYPE);
            return;
        }
        this.createTime = DateUtils.now();
    }

    @Override
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61117cc5917e64257216d2de52ac20e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61117cc5917e64257216d2de52ac20e4", new Class[0], Void.TYPE);
            return;
        }
        // An empty result ends this run with no pay-service call.
        List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersByStatus(createTime);
        if (CollectionUtils.isAnyEmpty(orders)) {
            return;
        }
        for (BaseOrder baseOrder : orders) {
            if (!CollectionUtils.isAnyEmpty(baseOrder.getOrderPayments())) {
                OrderPayment scanPayment = null;
                // Unlike PendingOrderQueryTask, this stops at the first payment that PayTypeHelper
                // counts as scan, even if its trade number is empty. With payments [scan with an
                // empty trade number, scan with T1], nothing is queried.
                for (OrderPayment payment : baseOrder.getOrderPayments()) {
                    if (PayTypeHelper.isScanPayType(payment.getPayType())) {
                        scanPayment = payment;
                        break;
                    }
                }
                if (scanPayment == null || TextUtils.isEmpty(scanPayment.getTradeNo())) {
                    continue;
                }
                // A new callback for each order keeps each result tied to the order it was queried
                // for.
                PayServiceAccessor.getPayService().query(scanPayment.getTradeNo(), new PendingOrderQueryTask.PayResultCallback(baseOrder));
            }
        }
    }

    @Override
    public boolean isFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98756d11ef94899c9ce3b04e1fa349fe", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98756d11ef94899c9ce3b04e1fa349fe", new Class[0], Boolean.TYPE)).booleanValue();
        }
        List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersByStatus(createTime);
        // This is the same condition as the early return in execute, so the task ends once execute
        // would have nothing to query.
        return CollectionUtils.isAnyEmpty(orders);
    }
}
