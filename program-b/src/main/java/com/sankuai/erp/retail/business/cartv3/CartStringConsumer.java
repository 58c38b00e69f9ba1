/*
 * Routes String items from an Rx stream to CartFragmentV3.onCartAddRequested, making one call for
 * each item.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class CartStringConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartFragmentV3 fragment;

    public CartStringConsumer(CartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object item) {
        // If a patch exists for call, the patch runs and the fragment is not reached.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "7d6a1824d07a94b43cd2b8374b5e4db8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "7d6a1824d07a94b43cd2b8374b5e4db8", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Items that are not Strings throw ClassCastException, and a null item is forwarded as
            // null.
            this.fragment.onCartAddRequested((String)item);
        }
    }
}
