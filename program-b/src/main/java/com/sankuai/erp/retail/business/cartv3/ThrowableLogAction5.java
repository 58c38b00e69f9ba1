/*
 * Logs a Throwable through Logger.logError from a shared Action1 with no state, exposed as
 * instance so subscribers need not create their own. Values are cast to Throwable before logging.
 * When PatchProxy does not redirect, logging is the whole effect of call, with no rethrow or
 * recovery.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLogAction5 implements Action1 {
    public static ChangeQuickRedirect redirector;
    /**
     * One object is enough for all users, since call keeps no per-object state.
     */
    public static final Action1 instance;

    static {
        // Both PatchProxy calls carry the same key; a redirected initializer assigns null to
        // instance.
        if (PatchProxy.isSupport(new Object[0], null, redirector, true, "242701b28412f1c674628638c01633cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirector, true, "242701b28412f1c674628638c01633cd", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ThrowableLogAction5();
        }
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, redirector, false, "5535f9f319c446b05beaec3bf19f7780", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, redirector, false, "5535f9f319c446b05beaec3bf19f7780", new Class[]{Object.class}, Void.TYPE);
        } else {
            // If the value is not a Throwable, ClassCastException is thrown here instead of
            // anything being logged.
            Logger.logError((Throwable) error);
        }
    }
}
