/*
 * Stateless RxJava Action1 that logs each Throwable it receives through Logger.logError, shared
 * through one static instance created when the class loads. It behaves like ThrowableLogConsumer,
 * but its patch keys are its own, so a patch can change one without the other.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableReporter implements Action1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    /**
     * Set only on the unpatched path of the static block below.
     */
    public static Action1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "40e4edde8936411b42094d94ff4cf06c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "40e4edde8936411b42094d94ff4cf06c", new Class[0], Void.TYPE);
        } else {
            instance = new ThrowableReporter();
        }
    }

    @Override // rx.functions.Action1
    public void call(Object ex) {
        if (PatchProxy.isSupport(new Object[]{ex}, this, redirect, false, "f79973b4554d339fcafe21f97705d678", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ex}, this, redirect, false, "f79973b4554d339fcafe21f97705d678", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The argument is cast to Throwable, so a non-Throwable value throws
            // ClassCastException.
            Logger.logError((Throwable) ex);
        }
    }
}
