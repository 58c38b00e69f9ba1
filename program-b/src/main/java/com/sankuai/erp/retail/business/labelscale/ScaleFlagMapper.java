/*
 * Pairs a fixed scale, captured at construction, with each Boolean status emitted upstream,
 * producing whatever ScaleManager.wrapFlagResult builds from the two.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Func1;

public final class ScaleFlagMapper implements Func1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    private final ConnectionInfo device;

    public ScaleFlagMapper(ConnectionInfo device) {
        this.device = device;
    }

    @Override // rx.functions.Func1
    public Object call(Object status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, redirect, false, "3bfa0990fe720a9799f6fa5a7b4de4d6", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{status}, this, redirect, false, "3bfa0990fe720a9799f6fa5a7b4de4d6", new Class[]{Object.class}, Object.class);
        }
        // The emitted value must be a Boolean; the same device is supplied for every emission that
        // passes through this instance.
        return ScaleManager.wrapFlagResult(this.device, (Boolean) status);
    }
}
