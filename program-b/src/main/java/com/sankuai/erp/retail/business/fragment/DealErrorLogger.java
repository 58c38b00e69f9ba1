/*
 * Provides a single stateless RxJava action that logs each Throwable it receives via
 * Logger.logError; INSTANCE is created during class initialization and reused.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class DealErrorLogger implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared object is enough because call reads only its argument.
     */
    public static final rx.functions.Action1 INSTANCE;

    static {
        // The static initializer checks PatchProxy first, and the instance is constructed only
        // when that check finds no patch.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e34e968e1092892c36d7ce179a63bb7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e34e968e1092892c36d7ce179a63bb7a", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new DealErrorLogger();
        }
    }

    public DealErrorLogger() {
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "3d97a636024678c2adf5af5c210e8f6c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "3d97a636024678c2adf5af5c210e8f6c", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A non-Throwable argument makes this cast throw ClassCastException.
            Logger.logError((Throwable) t);
        }
    }
}
