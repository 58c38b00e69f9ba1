/*
 * Logs each error it receives from an Rx callback through Logger.logError and does nothing else.
 * The consumer keeps no state, so callers share the single INSTANCE that is built when the class
 * loads.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorDisplayConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the static block below and shared by every caller.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "84a43f23285937838e21d2ac3b83fa4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "84a43f23285937838e21d2ac3b83fa4a", new Class[0], Void.TYPE);
            // When a patch handles class initialization, no consumer is built and INSTANCE is left
            // null.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorDisplayConsumer();
        }
    }

    public ErrorDisplayConsumer() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "40235277124d4c38ceedfb7c7fbda5b1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "40235277124d4c38ceedfb7c7fbda5b1", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The argument must be a Throwable, and anything else throws ClassCastException
            // instead of being logged.
            Logger.logError((Throwable)error);
        }
    }
}
