/*
 * A stateless RxJava action that logs each received Throwable through the service LogUtils, shared
 * as one INSTANCE. In the shown code it behaves the same as ServiceErrorAction.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;

public final class ServiceThrowableAction implements rx.functions.Action1 {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the static block below. It stays null if the patched branch runs there.
     */
    public static final rx.functions.Action1 INSTANCE;

    static {
        // Class initialization is routed through a patch check first. When it succeeds, no
        // ServiceThrowableAction is constructed.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "042aa78c53455e87079369d2af69e645",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "042aa78c53455e87079369d2af69e645",
                    new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new ServiceThrowableAction();
        }
    }

    @Override
    public void call(Object t) {
        // A supported patch receives the raw item and returns before logging.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "2f95088c25e4455f79ada62effd7d4d9",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "2f95088c25e4455f79ada62effd7d4d9",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // The cast requires a Throwable. Any other emitted type throws ClassCastException and
        // nothing is logged.
        LogUtils.logError((Throwable) t);
    }
}
