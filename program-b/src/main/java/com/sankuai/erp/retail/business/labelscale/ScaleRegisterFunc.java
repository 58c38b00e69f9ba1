/*
 * Rx Func1 that maps each ConnectionInfo through setScaleStatus on a given ScaleManager and emits
 * whatever that call returns.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Func1;

public final class ScaleRegisterFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScaleManager manager;

    public ScaleRegisterFunc(ScaleManager manager) {
        this.manager = manager;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "f9e3ed16c5b080dc1785004ded66410e", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "f9e3ed16c5b080dc1785004ded66410e", new Class[]{Object.class}, Object.class);
        }
        // The raw Func1 accepts any object, but the cast rejects non-ConnectionInfo values with
        // ClassCastException, and the manager's return value becomes the next emission.
        return this.manager.setScaleStatus((ConnectionInfo) o);
    }
}
