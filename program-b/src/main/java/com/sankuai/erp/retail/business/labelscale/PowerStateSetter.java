/*
 * Adapts the static ScaleManager.wrapResult into an RxJava Func1 over Boolean. Each flag is paired
 * with one ConnectionInfo captured at construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Func1;

public final class PowerStateSetter implements Func1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Fixed per object, so every flag passed to call is wrapped with this same device.
     */
    private final ConnectionInfo device;

    public PowerStateSetter(final ConnectionInfo device) {
        this.device = device;
    }

    @Override
    public Object call(Object param) {
        // A reported redirect returns the dispatched value in place of wrapResult.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "e76af1dd919bf53f7b8a8dfc8d866af6", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "e76af1dd919bf53f7b8a8dfc8d866af6", new Class[]{Object.class}, Object.class);
        }
        // A reference cast, not unboxing: null reaches wrapResult as null, and a non-Boolean
        // argument throws ClassCastException.
        Boolean success = (Boolean) param;
        return ScaleManager.wrapResult(device, success);
    }
}
