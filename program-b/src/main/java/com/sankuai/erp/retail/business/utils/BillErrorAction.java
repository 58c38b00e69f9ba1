/*
 * Adapts an RxJava callback to the member-bill failure print path. The constructor captures the
 * order, the detail and summary flags and the print callback. call casts the emitted value to
 * Throwable and hands all of them to OrderUtils.printOnMemberBillError.
 */
package com.sankuai.erp.retail.business.utils;

import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;

import rx.functions.Action1;

public final class BillErrorAction implements Action1 {

    private final BaseOrder order;

    private final boolean withDetail;

    private final PrintCallback printerDevice;

    private final boolean withSummary;

    public BillErrorAction(BaseOrder order,
                           boolean withDetail,
                           PrintCallback printerDevice,
                           boolean withSummary) {
        this.order = order;
        this.withDetail = withDetail;
        this.printerDevice = printerDevice;
        this.withSummary = withSummary;
    }

    @Override
    public void call(Object o) {
        // Any emitted value that is not a Throwable throws ClassCastException here, before
        // anything prints.
        OrderUtils.printOnMemberBillError(order, withDetail, printerDevice, withSummary, (Throwable) o);
    }
}
