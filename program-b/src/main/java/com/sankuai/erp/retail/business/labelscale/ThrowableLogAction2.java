/*
 * Logs a Throwable through the project Logger, as a stateless RxJava Action1 shared through
 * instance. It matches ThrowableLogAction in behaviour but keeps its own class, instance and
 * redirect field, so a redirect on one does not affect the other.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLogAction2 implements Action1 {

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
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "6a5c3642cf97fd76f6aa38b42a991b0d",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "6a5c3642cf97fd76f6aa38b42a991b0d", new Class[0], Void.TYPE);
            // When the redirect is taken, the dispatched code replaces construction and instance
            // is left null for all readers.
            instance = null;
        } else {
            // Without a redirect, a single field-free object is built and reused.
            instance = new ThrowableLogAction2();
        }
    }

    @Override
    public void call(Object param) {
        // When a redirect is reported, the dispatched code runs and the return below stops the
        // body from also running.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "27b372a5238fecee053528304d3bb2fc", 4611686018427387904L, new Class[]{Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "27b372a5238fecee053528304d3bb2fc",
                    new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Throws ClassCastException for a non-Throwable argument; null reaches logError as null.
        Throwable t = (Throwable) param;
        Logger.logError(t);
    }
}
