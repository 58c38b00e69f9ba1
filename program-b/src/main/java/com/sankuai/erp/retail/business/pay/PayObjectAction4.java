/*
 * An RxJava Action1 that sends each emitted value, uncast and of any type, to the fragment's
 * onPayObjectAction4 handler, unless a Robust patch handles the call first.
 */
package com.sankuai.erp.retail.business.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PayObjectAction4 implements Action1<Object> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Kept as a strong reference for the action's whole lifetime, so the fragment stays reachable
     * while this action is held.
     */
    private final BasePayAndRefundFragment fragment;

    public PayObjectAction4(BasePayAndRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, "911c4cc79456b5b1c40580bd7a7d988c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, "911c4cc79456b5b1c40580bd7a7d988c", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        fragment.onPayObjectAction4(obj);
    }
}
