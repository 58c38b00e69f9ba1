/*
 * Shared RxJava Action1 that writes a received Throwable to Logger.logError. With no fields of its
 * own, the one INSTANCE created in the static initializer can serve every subscriber.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Action1 INSTANCE;

    static {
        // An installed patch runs in place of this assignment at class load, so INSTANCE is then
        // set only by what that patch does.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9f785f697e6c9bfe5aaf058a2c2228bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9f785f697e6c9bfe5aaf058a2c2228bf", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ThrowableAction();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "2f2808bcaf15967841f31f35e7ee14fb", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "2f2808bcaf15967841f31f35e7ee14fb", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The value must be a Throwable; any other type throws ClassCastException.
        Logger.logError((Throwable) o);
    }
}
