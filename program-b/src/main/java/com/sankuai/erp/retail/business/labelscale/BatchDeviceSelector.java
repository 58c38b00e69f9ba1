/*
 * Adapts ScaleManager.syncPluListTo into an RxJava Func1. Each incoming ConnectionInfo is paired
 * with the device list and label list captured at construction. The service and both lists are
 * stored by reference, so later changes to those lists are seen by later calls.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import java.util.List;

import rx.functions.Func1;

public final class BatchDeviceSelector implements Func1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    private final ScaleManager service;
    private final List devices;
    private final List labels;

    public BatchDeviceSelector(final ScaleManager service, final List devices, final List labels) {
        this.service = service;
        this.devices = devices;
        this.labels = labels;
    }

    @Override
    public Object call(Object param) {
        // When PatchProxy reports a redirect for this method, the dispatched result is returned
        // and the body below never runs.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "8f7b5d4c4c9d02f3acef75734fcc0a1f", 4611686018427387904L, new Class[]{Object.class},
                Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "8f7b5d4c4c9d02f3acef75734fcc0a1f", new Class[]{Object.class}, Object.class);
        }
        // An argument that is neither a ConnectionInfo nor null fails here with
        // ClassCastException; null is passed on as the target device.
        ConnectionInfo device = (ConnectionInfo) param;

        return service.syncPluListTo(devices, labels, device);
    }
}
