/*
 * Logs a Throwable through the project Logger, as a stateless RxJava Action1 shared through
 * instance. The body is identical to ThrowableLogAction2, but the two are distinct classes with
 * their own shared objects and redirect fields.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLogAction implements Action1 {

    /**
     * instance
     */
    public static final Action1 instance;

    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;

    static {
        // This redirect check runs once, during class initialization, before instance is set.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "6eefe8357bf2589913b66239a14dcdb4",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "6eefe8357bf2589913b66239a14dcdb4", new Class[0], Void.TYPE);
            // On the redirect branch construction is skipped and instance stays null, so a caller
            // that passes instance on passes null.
            instance = null;
        } else {
            // Normal path: one field-free object is created and shared by every caller.
            instance = new ThrowableLogAction();
        }
    }

    @Override
    public void call(Object param) {
        // When a redirect is reported, the dispatched code runs and the return below keeps
        // logError from also running.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "8fcca0e9286c3b9159e3156ce50adef1", 4611686018427387904L, new Class[]{Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "8fcca0e9286c3b9159e3156ce50adef1",
                    new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-Throwable argument throws ClassCastException here; null is passed to logError
        // unchanged.
        Throwable throwable = (Throwable) param;
        Logger.logError(throwable);
    }
}
