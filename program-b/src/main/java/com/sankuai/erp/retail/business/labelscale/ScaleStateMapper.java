/*
 * Rx Func1 that pairs each emitted Boolean with the ConnectionInfo fixed at construction by
 * calling ScaleManager.wrapBoolResult, and emits the wrapped result.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Func1;

public final class ScaleStateMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ConnectionInfo device;

    public ScaleStateMapper(ConnectionInfo device) {
        this.device = device;
    }

    @Override
    public Object call(Object bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "7b0f21c60edfd859b5e76cc553132d1a", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "7b0f21c60edfd859b5e76cc553132d1a", new Class[]{Object.class}, Object.class);
        }
        // A non-Boolean value throws ClassCastException. The same device accompanies every value
        // this mapper sees.
        return ScaleManager.wrapBoolResult(this.device, (Boolean) bean);
    }
}
