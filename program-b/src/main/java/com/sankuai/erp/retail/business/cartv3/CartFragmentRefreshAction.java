/*
 * Rx Action1 that passes every emitted value on to the fragment's onPromotionEvent, letting a
 * subscription notify the cart fragment without an anonymous class at the call site.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class CartFragmentRefreshAction implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartFragmentV3 fragment;

    public CartFragmentRefreshAction(CartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "ed3f9265ef813003ab8ae6e8898974c8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "ed3f9265ef813003ab8ae6e8898974c8", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // No filtering or casting here; null and any type reach onPromotionEvent as they are.
        fragment.onPromotionEvent(o);
    }
}
