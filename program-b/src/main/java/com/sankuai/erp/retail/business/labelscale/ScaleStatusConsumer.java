/*
 * Rx Action1 that passes each emitted Boolean, with a weak reference captured at construction, to
 * ScaleManager.onToggleSuccess.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class ScaleStatusConsumer implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final WeakReference viewRef;

    public ScaleStatusConsumer(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void call(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "5174e879cc729b3aacbe8df62a1358a8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "5174e879cc729b3aacbe8df62a1358a8", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A value of any other type fails the Boolean cast with ClassCastException, while null
        // passes the cast unchanged.
        ScaleManager.onToggleSuccess(this.viewRef, (Boolean) result);
    }
}
