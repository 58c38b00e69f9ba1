/*
 * Rx Action1 that forwards each emitted ConnectionInfo to saveScale on the ScaleManager given at
 * construction. The consumer keeps no state of its own besides that manager.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Action1;

public final class DeviceConsumer implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference: a subscription that keeps this consumer alive also keeps the manager
     * reachable.
     */
    private final ScaleManager manager;

    public DeviceConsumer(ScaleManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "6c1e79005c858eeb9718cdbfbaed5753", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "6c1e79005c858eeb9718cdbfbaed5753", new Class[]{Object.class}, Void.TYPE);
            // Returning here stops saveScale from running a second time after the redirect has
            // already handled the call.
            return;
        }
        // A non-ConnectionInfo item causes ClassCastException inside the Rx callback instead of
        // reaching saveScale.
        this.manager.saveScale((ConnectionInfo) device);
    }
}
