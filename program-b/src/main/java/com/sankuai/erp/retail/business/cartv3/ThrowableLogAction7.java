/*
 * Logs a Throwable through Logger.logError from a shared Action1 with no state, held in instance
 * so every subscription can use the same object. Each value is cast to Throwable. Outside a
 * PatchProxy redirect, call only logs, with no rethrow or recovery of its own.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLogAction7 implements Action1 {
    public static ChangeQuickRedirect redirector;
    /**
     * A single object suffices because call never reads instance fields.
     */
    public static final Action1 instance;

    static {
        // Both PatchProxy calls use the same key; on the redirected path instance is assigned
        // null.
        if (PatchProxy.isSupport(new Object[0], null, redirector, true, "e64ad599f518ef8775139f23c2811727", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirector, true, "e64ad599f518ef8775139f23c2811727", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ThrowableLogAction7();
        }
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, redirector, false, "43eb09793920505b4c0e92fe71a94701", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, redirector, false, "43eb09793920505b4c0e92fe71a94701", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast throws ClassCastException for any non-Throwable value, before logging.
            Logger.logError((Throwable) error);
        }
    }
}
