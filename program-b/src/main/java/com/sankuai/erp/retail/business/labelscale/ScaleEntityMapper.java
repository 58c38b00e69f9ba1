/*
 * Stateless RxJava Func1 that maps a ConnectionInfo to whatever ScaleManager.isConnected reports
 * for it. It is shared through the single static instance created when the class loads.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Func1;

public final class ScaleEntityMapper implements Func1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    /**
     * Set only on the unpatched path of the static block below, so it stays null if a patch takes
     * over class initialization.
     */
    public static Func1 instance;

    static {
        // The class initializer is itself patchable: when a patch is installed, the dispatch runs
        // instead of creating the instance.
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "1fedf007d7d5dd6ec72b20f26749b4d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "1fedf007d7d5dd6ec72b20f26749b4d3", new Class[0], Void.TYPE);
        } else {
            instance = new ScaleEntityMapper();
        }
    }

    @Override // rx.functions.Func1
    public Object call(Object connectionInfo) {
        if (PatchProxy.isSupport(new Object[]{connectionInfo}, this, redirect, false, "b40881ef6be4e2cfd2aa1acc774637b0", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{connectionInfo}, this, redirect, false, "b40881ef6be4e2cfd2aa1acc774637b0", new Class[]{Object.class}, Object.class);
        }
        // This is a static call, so no instance state is involved; the argument must be a
        // ConnectionInfo or a ClassCastException is thrown.
        return ScaleManager.isConnected((ConnectionInfo) connectionInfo);
    }
}
