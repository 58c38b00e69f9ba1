/*
 * Rx Action1 that hands each emitted List to refreshScales on the ScaleManager it was constructed
 * with.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action1;

public final class ScaleListConsumer implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference: the manager cannot be collected while this consumer is reachable.
     */
    private final ScaleManager manager;

    public ScaleListConsumer(ScaleManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object scales) {
        if (PatchProxy.isSupport(new Object[]{scales}, this, changeQuickRedirect, false, "cdfd1bd5d0240c6a811314ff76de849a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scales}, this, changeQuickRedirect, false, "cdfd1bd5d0240c6a811314ff76de849a", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-List emission throws ClassCastException, and a null passes straight to
        // refreshScales.
        this.manager.refreshScales((List) scales);
    }
}
