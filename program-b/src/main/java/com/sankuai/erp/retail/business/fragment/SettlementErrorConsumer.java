/*
 * Stateless RxJava error action that sends each received Throwable to Logger.logError. It is
 * instantiated once while the class initializes and offered as INSTANCE, so all subscribers share
 * a single object.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class SettlementErrorConsumer implements Action1<Throwable> {
    public static ChangeQuickRedirect quickRedirect;

    public static final Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "74fe9d1037d7617d01dc631f3c9f79cc", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "74fe9d1037d7617d01dc631f3c9f79cc", new Class[0], void.class);
            // In the patched initializer path, the shared instance is never built and INSTANCE
            // holds null.
            INSTANCE = null;
        } else {
            INSTANCE = new SettlementErrorConsumer();
        }
    }

    @Override
    public void call(Throwable o) {
        // When PatchProxy supports call, the Throwable is dispatched to the patch and the method
        // returns without logging it here.
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "168e412c5ce9b35d64a75bece0a4dbf8", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "168e412c5ce9b35d64a75bece0a4dbf8", new Class[]{Object.class}, void.class);
            return;
        }
        // Through INSTANCE, typed Action1<Throwable>, only Throwables reach this cast. A
        // direct call with any other type throws ClassCastException.
        Logger.logError(o);
    }
}
