/*
 * Forwards each value emitted to this Rx Action1 straight to the fragment's onRefreshPromotion, so
 * an rx subscription can drive the cart fragment through a small named callback.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class CartFragmentLoadAction implements Action1<Object> {
    /**
     * Robust patch hook: when a patch covers call, isSupport returns true and the patched code
     * runs in place of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartFragmentV3 fragment;

    public CartFragmentLoadAction(CartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "366a24854a5f6c8975663477aaf45d94", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "366a24854a5f6c8975663477aaf45d94", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The value, null included, is passed on unchecked; any type handling is left to
        // onRefreshPromotion.
        fragment.onRefreshPromotion(object);
    }
}
