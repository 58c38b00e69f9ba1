/*
 * RxJava Action1 that forwards each emitted Long to onPollTick on the ScaleManager captured at
 * construction, for use as the subscriber callback on a stream of Long values.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ScaleIdConsumer implements Action1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    private final ScaleManager service;

    public ScaleIdConsumer(ScaleManager service) {
        this.service = service;
    }

    @Override
    public void call(Object id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, redirect, false, "e949caeb69e51208a45043c1d4e31670", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, redirect, false, "e949caeb69e51208a45043c1d4e31670", new Class[]{Object.class}, Void.TYPE);
        } else {
            // This is a cast, not a numeric conversion: the value must be a Long, so a stream of
            // Integer values would throw ClassCastException here.
            service.onPollTick((Long) id);
        }
    }
}
