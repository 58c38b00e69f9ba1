/*
 * A stateless RxJava action that logs each received Throwable through the platform Logger. One
 * shared INSTANCE is created when the class initializes.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class PlatformThrowableAction implements rx.functions.Action1 {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the static block below. It is left null when the patched branch runs during
     * class initialization.
     */
    public static final rx.functions.Action1 INSTANCE;

    static {
        // Class initialization goes through its own patch check. When the check succeeds, no
        // instance is constructed.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "65265bbd8f9a2520c65c17129b126034",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "65265bbd8f9a2520c65c17129b126034",
                    new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new PlatformThrowableAction();
        }
    }

    @Override
    public void call(Object t) {
        // A supported patch receives the raw item and the logging below is skipped.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "703f582899067de7212f120f0e49c6c5",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "703f582899067de7212f120f0e49c6c5",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // Every emitted item must be a Throwable. Any other type throws ClassCastException here
        // before anything is logged.
        Logger.logError((Throwable) t);
    }
}
