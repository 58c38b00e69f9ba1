/*
 * Builds one stateless error handler, INSTANCE, for Rx subscriptions. Each Throwable it receives
 * is written out through Logger.logError. The absence of fields lets every subscription share that
 * single object.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ThrowableLogAction4 implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Action1 INSTANCE;

    static {
        // If a patch handles this static initializer, INSTANCE becomes null, and any subscriber
        // given it would receive null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "23881da438edd38bf2aa5d5513fdd250", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "23881da438edd38bf2aa5d5513fdd250", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableLogAction4();
        }
    }

    public ThrowableLogAction4() {
    }

    @Override // rx.functions.Action1
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "61106c7992ed9347404477e40c701232", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "61106c7992ed9347404477e40c701232", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Items that are not Throwables fail the cast with ClassCastException and are not
            // logged.
            Logger.logError((Throwable) error);
        }
    }
}
