/*
 * Rx Action1 for errors that routes each Throwable to notifySearchFailure on a specific
 * ScaleManager instance, along with a weak reference fixed at construction. Unlike the
 * static-callback consumers in this package, it calls an instance method.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class ErrorHandlerWithRef implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly, unlike viewRef, so the manager stays reachable for as long as this handler
     * does.
     */
    private final ScaleManager manager;
    /**
     * Passed through untouched. get() is never called here, so a cleared reference is handled, if
     * at all, by notifySearchFailure.
     */
    private final WeakReference viewRef;

    public ErrorHandlerWithRef(ScaleManager manager, WeakReference viewRef) {
        this.manager = manager;
        this.viewRef = viewRef;
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "6613ef72c186d6585ed3e37c713bc63f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "6613ef72c186d6585ed3e37c713bc63f", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // An emitted value that is not a Throwable fails the cast with ClassCastException before
        // the manager is reached.
        this.manager.notifySearchFailure(this.viewRef, (Throwable) t);
    }
}
