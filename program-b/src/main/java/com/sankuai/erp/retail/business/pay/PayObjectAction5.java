/*
 * An RxJava Action1 that sends each emitted value, uncast and of any type, to the fragment's
 * onPayObjectAction5 handler, unless a Robust patch handles the call first.
 */
package com.sankuai.erp.retail.business.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PayObjectAction5 implements Action1<Object> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A strong reference, so the fragment stays reachable for as long as a subscription keeps this
     * action alive.
     */
    private final BasePayAndRefundFragment fragment;

    public PayObjectAction5(BasePayAndRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, "639c8309eb5b3a58fb95f04e94c1f428", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, "639c8309eb5b3a58fb95f04e94c1f428", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        fragment.onPayObjectAction5(obj);
    }
}
