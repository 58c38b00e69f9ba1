/*
 * Adapts ScaleManager.buildPrintTask into an RxJava Func1 over ConnectionInfo. Each device is
 * paired with the same ScaleManager and LabelConfig, both captured by reference at construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelConfig;

import rx.functions.Func1;

public final class LabelDeviceSender implements Func1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    private final ScaleManager service;
    /**
     * Shared across calls; any change made to this LabelConfig object is seen by later calls.
     */
    private final LabelConfig config;

    public LabelDeviceSender(final ScaleManager service, final LabelConfig config) {
        this.service = service;
        this.config = config;
    }

    @Override
    public Object call(Object param) {
        // A reported redirect returns the dispatched value and skips buildPrintTask.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "c61777e9512cce6d3565fe0d63fddd9c", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "c61777e9512cce6d3565fe0d63fddd9c", new Class[]{Object.class}, Object.class);
        }
        // A non-ConnectionInfo argument throws ClassCastException; null is passed to
        // buildPrintTask as the device.
        ConnectionInfo device = (ConnectionInfo) param;
        return service.buildPrintTask(config, device);
    }
}
