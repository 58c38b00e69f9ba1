/*
 * An Rx error action that passes each received Throwable to Logger.logError. It keeps no
 * per-subscription state, so the one INSTANCE created when the class loads can be reused for every
 * subscription.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLogSubscriber implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and assigned in the static block, so every caller sees the same object.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "398e87118eb705b71e67a11b74215476", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "398e87118eb705b71e67a11b74215476", new Class[0], Void.TYPE);
            // When the patch path runs during class initialization, no instance is created and
            // INSTANCE stays null.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorLogSubscriber();
        }
    }

    public ErrorLogSubscriber() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "7ec885f0f026c28a20cc361920bf806e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "7ec885f0f026c28a20cc361920bf806e", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not a Throwable throws ClassCastException here before anything is
            // logged.
            Logger.logError((Throwable)error);
        }
    }
}
