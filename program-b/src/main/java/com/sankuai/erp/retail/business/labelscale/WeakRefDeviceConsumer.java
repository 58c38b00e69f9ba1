/*
 * Rx Action1 that forwards each emitted ConnectionInfo to ScaleManager.onAddSuccess, together with
 * the weak reference given at construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class WeakRefDeviceConsumer implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed on without calling get(), so this consumer never makes its referent strongly
     * reachable.
     */
    private final WeakReference viewRef;

    public WeakRefDeviceConsumer(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void call(Object device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "26edab6388af92d077040f9712a9e8e9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "26edab6388af92d077040f9712a9e8e9", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The emitted value must be a ConnectionInfo, or ClassCastException is thrown before
        // onAddSuccess is reached.
        ScaleManager.onAddSuccess(this.viewRef, (ConnectionInfo) device);
    }
}
