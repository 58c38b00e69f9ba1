/*
 * Rx Func1 that combines each emitted Boolean with the device captured at construction through
 * ScaleManager.newBoolResult, and emits the result.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Func1;

public final class ScaleStatusMapper implements Func1<Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ConnectionInfo device;

    public ScaleStatusMapper(ConnectionInfo device) {
        this.device = device;
    }

    @Override
    public Object call(Object bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "6e4a5bd1220b8064e6c703f478dc6cd8", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "6e4a5bd1220b8064e6c703f478dc6cd8", new Class[]{Object.class}, Object.class);
        }
        // The Boolean cast throws ClassCastException for other types. The device is fixed, so
        // every output refers to the same ConnectionInfo.
        return ScaleManager.newBoolResult(this.device, (Boolean) bean);
    }
}
