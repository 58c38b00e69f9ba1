/*
 * Forwards every item an Rx stream emits, of any type and without a cast, to
 * RefundCartFragmentV3.onRefundPayed.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class RefundCartObjectConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RefundCartFragmentV3 fragment;

    public RefundCartObjectConsumer(RefundCartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object item) {
        // A patch found for call takes over, and the fragment is not notified.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "2ccceac5191cb6cf5885d6c9791af46c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "2ccceac5191cb6cf5885d6c9791af46c", new Class[]{Object.class}, Void.TYPE);
        } else {
            // There is no cast here, so any item, including null, reaches the fragment as it is.
            this.fragment.onRefundPayed(item);
        }
    }
}
