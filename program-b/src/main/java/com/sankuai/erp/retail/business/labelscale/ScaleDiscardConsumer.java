/*
 * Rx Action1 that makes the ScaleManager given at construction run printSample for each emitted
 * ConnectionInfo. No other state is kept.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import rx.functions.Action1;

public final class ScaleDiscardConsumer implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strongly held, so the manager lives at least as long as any subscription holding this
     * consumer.
     */
    private final ScaleManager manager;

    public ScaleDiscardConsumer(ScaleManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "89f777cbe62587f3499d7d2fdc9cbe55", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "89f777cbe62587f3499d7d2fdc9cbe55", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The emitted object must be a ConnectionInfo, or ClassCastException is thrown in the Rx
        // callback.
        this.manager.printSample((ConnectionInfo) device);
    }
}
