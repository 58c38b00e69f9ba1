/*
 * Holds one shared, field-free Rx action, INSTANCE, that sends each error it receives to
 * Logger.logError. With no state, one instance serves any number of subscriptions at once.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ThrowableLogAction2 implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Action1 INSTANCE;

    static {
        // A patch installed on changeQuickRedirect replaces this initializer, and INSTANCE is then
        // left null, so any subscriber using it gets null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "efda59b04a5834495b24c7b37b79db74", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "efda59b04a5834495b24c7b37b79db74", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableLogAction2();
        }
    }

    public ThrowableLogAction2() {
    }

    @Override // rx.functions.Action1
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "7aa23b8511b9ad4798f16f8e110a0174", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "7aa23b8511b9ad4798f16f8e110a0174", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The Throwable cast is the only check. A non-Throwable item throws ClassCastException
            // here instead of being logged.
            Logger.logError((Throwable) error);
        }
    }
}
