/*
 * Feeds Boolean values from an Rx stream into CartFragmentV3's setShowCheckout, making one call
 * for each emitted item.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class CartBooleanConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartFragmentV3 fragment;

    public CartBooleanConsumer(CartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object item) {
        // With a patch registered for this method, the patch runs and setShowCheckout is skipped.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "9f64578f9005a64833b26693d83a67a1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "9f64578f9005a64833b26693d83a67a1", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Any item that is not a Boolean fails the cast with ClassCastException before it
            // reaches the fragment.
            this.fragment.setShowCheckout((Boolean)item);
        }
    }
}
