/*
 * Connects event-bus deliveries to an OrderUiHandler: each value received through call is passed
 * unchanged to onOrderUpdate on the handler given at construction. OrderUiHandler creates one of
 * these for its bus subscription in onStart.
 */
package com.sankuai.erp.retail.business.uihandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class BusEventSubscriber implements Action1<Object> {
    public static ChangeQuickRedirect patchRedirect;
    private final OrderUiHandler orderHandler;

    public BusEventSubscriber(final OrderUiHandler orderHandler) {
        this.orderHandler = orderHandler;
    }

    @Override
    public void call(final Object data) {
        // When a patch is registered, the patch takes the value and onOrderUpdate is not reached.
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "89caf4e83e935cc204bd33238637230d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "89caf4e83e935cc204bd33238637230d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        orderHandler.onOrderUpdate(data);
    }
}
