/*
 * Stateless RxJava Action1 that passes each Throwable it receives to Logger.logError. It is
 * exposed as one shared static instance, so every subscription can reuse the same handler. Its
 * unpatched body matches ThrowableReporter's, so both log errors the same way.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLogConsumer implements Action1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    /**
     * Null only if the static initializer was redirected by a patch; otherwise it is created once
     * when the class loads.
     */
    public static Action1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "7c734952020d93e3e8d5529a71d3871d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "7c734952020d93e3e8d5529a71d3871d", new Class[0], Void.TYPE);
        } else {
            instance = new ThrowableLogConsumer();
        }
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "94c637d5a5936f1afa399775ff6ffd44", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "94c637d5a5936f1afa399775ff6ffd44", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The value must be a Throwable; anything else fails the cast with ClassCastException.
            Logger.logError((Throwable) throwable);
        }
    }
}
