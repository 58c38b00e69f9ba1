/*
 * Rx error Action1 that passes each Throwable, together with a weakly held reference supplied by
 * the caller, to ScaleManager.onAddFailure.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class ErrorConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given and never dereferenced here, so this consumer alone does not keep the
     * referent from being garbage collected.
     */
    private final WeakReference viewRef;

    public ErrorConsumer(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "10d67c8dc2f9ca10a71e0106253031ff", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "10d67c8dc2f9ca10a71e0106253031ff", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The emitted item must be a Throwable, or the cast throws ClassCastException. The
        // WeakReference object itself is passed on, not its referent.
        ScaleManager.onAddFailure(this.viewRef, (Throwable) t);
    }
}
