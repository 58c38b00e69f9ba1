/*
 * A stateless RxJava action that logs each received Throwable through the service LogUtils,
 * exposed as one shared INSTANCE created at class initialization.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;

public final class ServiceErrorAction implements rx.functions.Action1 {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the static block below, and set to null when the patched branch handles
     * initialization.
     */
    public static final rx.functions.Action1 INSTANCE;

    static {
        // A patch check also guards class initialization. On the patched path, the constructor
        // never runs.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "be46103f2031210c1c53b884261fd7b4",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "be46103f2031210c1c53b884261fd7b4",
                    new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new ServiceErrorAction();
        }
    }

    @Override
    public void call(Object t) {
        // When a patch reports support, it gets the raw item and LogUtils.logError is not called.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "e5a67fd3c7e806ce35240dd1f0a5ee42",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "e5a67fd3c7e806ce35240dd1f0a5ee42",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // The item must be a Throwable. Other types throw ClassCastException at this cast, so this
        // action only fits streams that emit Throwables.
        LogUtils.logError((Throwable) t);
    }
}
