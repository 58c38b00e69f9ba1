/*
 * RxJava Action1 error handler that passes each Throwable, together with a WeakReference captured
 * at construction, to ScaleManager.onToggleFailure. Because this class holds only a weak
 * reference, it does not itself keep the referent reachable.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class WeakErrorConsumer implements Action1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    private final WeakReference targetRef;

    public WeakErrorConsumer(WeakReference targetRef) {
        this.targetRef = targetRef;
    }

    @Override
    public void call(Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, redirect, false, "9ffb28e7abbf96334f15ea4cc249e9b8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, redirect, false, "9ffb28e7abbf96334f15ea4cc249e9b8", new Class[]{Object.class}, Void.TYPE);
        } else {
            // get() is not called here; checking whether the referent has been cleared is left to
            // onToggleFailure.
            ScaleManager.onToggleFailure(targetRef, (Throwable) throwable);
        }
    }
}
