/*
 * Rx Func1 that calls connectScaleChecked on a given ScaleManager for one fixed ConnectionInfo,
 * using each emitted Boolean as the argument. The returned object becomes the next emission.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Func1;

public final class ScaleToggleFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strongly held, unlike the weak references in the consumer classes.
     */
    private final ScaleManager manager;
    /**
     * Captured once, so every Boolean flowing through this function acts on the same device.
     */
    private final ConnectionInfo device;

    public ScaleToggleFunc(ScaleManager manager, ConnectionInfo device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "e09097827f03aed4aa17c4abae18e306", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "e09097827f03aed4aa17c4abae18e306", new Class[]{Object.class}, Object.class);
        }
        // A non-Boolean emission throws ClassCastException. connectScaleChecked's return value is
        // emitted as is.
        return this.manager.connectScaleChecked(this.device, (Boolean) o);
    }
}
