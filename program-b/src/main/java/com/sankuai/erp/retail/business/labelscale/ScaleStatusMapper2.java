/*
 * Maps each emitted PluResult to the value ScaleManager.toConnectedResult builds from it and the
 * device captured at construction, so the same device is supplied with every result.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.base.service.labelscale.LabelScaleService;

import rx.functions.Func1;

public final class ScaleStatusMapper2 implements Func1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    private final ConnectionInfo device;

    public ScaleStatusMapper2(ConnectionInfo device) {
        this.device = device;
    }

    @Override // rx.functions.Func1
    public Object call(Object pluResult) {
        if (PatchProxy.isSupport(new Object[]{pluResult}, this, redirect, false, "e4766783d3d7f8cc015a6b718fbb4982", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{pluResult}, this, redirect, false, "e4766783d3d7f8cc015a6b718fbb4982", new Class[]{Object.class}, Object.class);
        }
        // The input must be a LabelScaleService.PluResult; the static call keeps no state between
        // emissions.
        return ScaleManager.toConnectedResult(this.device, (LabelScaleService.PluResult) pluResult);
    }
}
