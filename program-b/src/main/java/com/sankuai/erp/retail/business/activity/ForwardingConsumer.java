/*
 * An RxJava Action1 that hands every emitted object, of any type and unchanged, to
 * openOverStockWarning on the MainInitHelper given at construction.
 */
package com.sankuai.erp.retail.business.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ForwardingConsumer implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final MainInitHelper handler;

    public ForwardingConsumer(MainInitHelper handler) {
        this.handler = handler;
    }

    @Override // rx.functions.Action1
    public void call(Object event) {
        // When a patch held in quickRedirect claims this method, PatchProxy.accessDispatch runs it
        // in place of the forwarding call below; otherwise the event goes straight to the helper.
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, "11e8ba8c0d0451f3d5820ee84be0f287", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, "11e8ba8c0d0451f3d5820ee84be0f287", new Class[]{Object.class}, Void.TYPE);
        } else {
            handler.openOverStockWarning(event);
        }
    }
}
