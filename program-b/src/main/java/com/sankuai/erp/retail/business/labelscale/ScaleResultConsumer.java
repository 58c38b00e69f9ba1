/*
 * RxJava Action1 that feeds each emitted DeviceConnectionEvent to onScaleEvent on the ScaleManager
 * it was built with. It returns nothing, so any effect of handling the event lives in
 * ScaleManager.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.DeviceConnectionEvent;

import rx.functions.Action1;

public final class ScaleResultConsumer implements Action1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    private final ScaleManager service;

    public ScaleResultConsumer(ScaleManager service) {
        this.service = service;
    }

    @Override
    public void call(Object deviceConnectionEvent) {
        if (PatchProxy.isSupport(new Object[]{deviceConnectionEvent}, this, redirect, false, "a1fa61d779f9fe5f24803fdb406df734", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deviceConnectionEvent}, this, redirect, false, "a1fa61d779f9fe5f24803fdb406df734", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value of any other type fails the cast with ClassCastException before onScaleEvent
            // runs.
            service.onScaleEvent((DeviceConnectionEvent) deviceConnectionEvent);
        }
    }
}
