/*
 * Passes each error received from an Rx callback to Logger.logError and has no other side effect.
 * As a stateless action, it offers one shared INSTANCE created once when the class loads.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorTraceConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the static block below and final afterwards.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8fb94f02c6d1c4b4d2996073896a8b43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8fb94f02c6d1c4b4d2996073896a8b43", new Class[0], Void.TYPE);
            // If a patch covers the static initializer, no consumer is built and INSTANCE is null.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorTraceConsumer();
        }
    }

    public ErrorTraceConsumer() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a193ed617677eab75008fe9506c03d3b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a193ed617677eab75008fe9506c03d3b", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Only a Throwable reaches the logger, because any other value throws
            // ClassCastException at this cast.
            Logger.logError((Throwable)error);
        }
    }
}
