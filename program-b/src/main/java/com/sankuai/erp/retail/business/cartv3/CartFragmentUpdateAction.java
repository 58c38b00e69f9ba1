/*
 * Rx Action1 whose only job is to hand each emitted value to the fragment's
 * onPaymentConfigChanged.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class CartFragmentUpdateAction implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the life of the action, so the fragment stays reachable while the subscription
     * holds it.
     */
    private final CartFragmentV3 fragment;

    public CartFragmentUpdateAction(CartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "ba6c7607b0c05c6b63724301ae2336dd", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "ba6c7607b0c05c6b63724301ae2336dd", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The value is forwarded unchanged, null included; any checks belong to
        // onPaymentConfigChanged.
        fragment.onPaymentConfigChanged(o);
    }
}
