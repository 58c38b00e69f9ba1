/*
 * Rx error Action1 that forwards each Throwable to ScaleManager.onReplaceHostFailure, along with a
 * weak reference supplied when it was built.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class ScaleDisconnectErrorConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not dereferenced here; the WeakReference itself is what onReplaceHostFailure receives.
     */
    private final WeakReference viewRef;

    public ScaleDisconnectErrorConsumer(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "3074eb8b6c23c665f41dd083d659331f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "3074eb8b6c23c665f41dd083d659331f", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-Throwable error value fails the cast with ClassCastException.
        ScaleManager.onReplaceHostFailure(this.viewRef, (Throwable) t);
    }
}
