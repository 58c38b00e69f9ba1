/*
 * Gives RxJava callers one shared error action that logs each received Throwable through
 * Logger.logError; INSTANCE is set up once, when the class initializes.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ErrorReporter implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared with the raw Action1 type, so callers can pass it where any element type is
     * expected.
     */
    public static final rx.functions.Action1 INSTANCE;

    static {
        // The static PatchProxy check uses a null receiver because it runs before any instance
        // exists.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "35147efd42eed1cb048e8f04f44f5261", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "35147efd42eed1cb048e8f04f44f5261", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorReporter();
        }
    }

    public ErrorReporter() {
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "0a914ef91070904410a71b8ccded1bb1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "0a914ef91070904410a71b8ccded1bb1", new Class[]{Object.class}, Void.TYPE);
        } else {
            // ClassCastException results here if the item is not a Throwable.
            Logger.logError((Throwable) t);
        }
    }
}
