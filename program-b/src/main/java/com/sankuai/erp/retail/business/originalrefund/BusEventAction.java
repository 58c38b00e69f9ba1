/*
 * Forwards every event it receives to the refund activity's onRefundSuccess, so that handler can
 * be passed to an Rx subscribe call.
 */
package com.sankuai.erp.retail.business.originalrefund;

import rx.functions.Action1;

public final class BusEventAction implements Action1<Object> {
    private final OriginalRefundActivity activity;

    public BusEventAction(OriginalRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object busEvent) {
        activity.onRefundSuccess(busEvent);
    }
}
