/*
 * Adapts ScaleManager.onPrintFailure into an RxJava Action1 that consumes a Throwable. It passes
 * along a weak reference captured at construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class ErrorBindAction implements Action1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Because the reference is weak, this action does not keep its referent from being
     * garbage-collected.
     */
    private final WeakReference ref;

    public ErrorBindAction(final WeakReference ref) {
        this.ref = ref;
    }

    @Override
    public void call(Object param) {
        // When a redirect is reported, the dispatched code runs and the return below stops the
        // body from also running.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "4775bce76c75e2fcc18046f16bcc7667", 4611686018427387904L, new Class[]{Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "4775bce76c75e2fcc18046f16bcc7667",
                    new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-Throwable argument fails with ClassCastException; null reaches onPrintFailure
        // unchanged.
        Throwable t = (Throwable) param;
        ScaleManager.onPrintFailure(ref, t);
    }
}
