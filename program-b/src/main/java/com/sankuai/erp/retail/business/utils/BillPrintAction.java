/*
 * Success-side counterpart of the error action. It stores an order, the detail and summary flags
 * and a print callback. When a value is emitted, call casts it to MemberBillInfo and passes
 * everything to OrderUtils.printWithMemberBill.
 */
package com.sankuai.erp.retail.business.utils;

import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;

import rx.functions.Action1;

public final class BillPrintAction implements Action1 {

    private final BaseOrder order;

    private final boolean withDetail;

    private final PrintCallback printerDevice;

    private final boolean withSummary;

    public BillPrintAction(BaseOrder order,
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
        // An emitted value that is not a MemberBillInfo fails here with ClassCastException, so
        // nothing is printed.
        OrderUtils.printWithMemberBill(order, withDetail, printerDevice, withSummary, (MemberBillInfo) o);
    }
}
