/*
 * Rx Action1 that reports each emitted ConnectionInfo to ScaleManager.onReplaceHostSuccess,
 * together with the weak reference captured at construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class ScaleConnectConsumer implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a WeakReference and handed on without calling get(), so this consumer never holds
     * its referent strongly.
     */
    private final WeakReference viewRef;

    public ScaleConnectConsumer(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void call(Object device) {
        if (PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "ab3633329fbaf7532c57a37dc8fdaf0d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "ab3633329fbaf7532c57a37dc8fdaf0d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // An item that is not a ConnectionInfo throws ClassCastException before
        // onReplaceHostSuccess is called.
        ScaleManager.onReplaceHostSuccess(this.viewRef, (ConnectionInfo) device);
    }
}
