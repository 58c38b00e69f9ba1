/*
 * Provides one stateless Rx error handler, INSTANCE, which logs each Throwable it receives through
 * Logger.logError. It holds no fields, so the single instance can be shared by the error path of
 * every subscription.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ThrowableLogAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Action1 INSTANCE;

    static {
        // If a patch replaces this static initializer, INSTANCE is left null, and code passing it
        // as an error action would pass null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f8908b31a05da4319eb9af5555c53bed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f8908b31a05da4319eb9af5555c53bed", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableLogAction();
        }
    }

    public ThrowableLogAction() {
    }

    @Override // rx.functions.Action1
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "d0564f8d9d845392289a269eef9937a8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "d0564f8d9d845392289a269eef9937a8", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The item is cast to Throwable before logging. Anything else throws
            // ClassCastException inside the handler itself.
            Logger.logError((Throwable) error);
        }
    }
}
