/*
 * An RxJava Action1 that sends each emitted value, uncast and of any type, to the fragment's
 * onPayObjectAction3 handler, unless a Robust patch handles the call first.
 */
package com.sankuai.erp.retail.business.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PayObjectAction3 implements Action1<Object> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A strong reference, so the fragment cannot be collected while a subscription still holds
     * this action.
     */
    private final BasePayAndRefundFragment fragment;

    public PayObjectAction3(BasePayAndRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, "4bbd2dd1ec53c8ac0746261dfbe5ad5d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, "4bbd2dd1ec53c8ac0746261dfbe5ad5d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        fragment.onPayObjectAction3(obj);
    }
}
