/*
 * Holds a shared, stateless RxJava Action1<Object>, INSTANCE, that logs each Throwable it receives
 * via Logger.logError and is created once during class initialization.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class SearchErrorLogger implements rx.functions.Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused across subscriptions, since call depends only on its argument.
     */
    public static final rx.functions.Action1<Object> INSTANCE;

    static {
        // The static initializer defers to PatchProxy first and constructs INSTANCE only when no
        // patch handles it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "40d1254f9cd63c8f89e9ef301541af1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "40d1254f9cd63c8f89e9ef301541af1b", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new SearchErrorLogger();
        }
    }

    public SearchErrorLogger() {
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "7b3039931849a111ab2ce526809294d5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "7b3039931849a111ab2ce526809294d5", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Items must be Throwables; any other type makes this cast throw ClassCastException.
            Logger.logError((Throwable) o);
        }
    }
}
