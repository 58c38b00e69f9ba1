/*
 * Passes each Boolean emitted by an Rx stream to RefundCartFragmentV3.onRefundCheckoutVisible on
 * the fragment held since construction.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class RefundCartBooleanConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The refund fragment that receives every item, fixed at construction.
     */
    private final RefundCartFragmentV3 fragment;

    public RefundCartBooleanConsumer(RefundCartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object item) {
        // A patch registered for call runs instead of notifying the fragment.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "0dc2740f9ea0ac6a74f7538c4eb44edb", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "0dc2740f9ea0ac6a74f7538c4eb44edb", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Items that are not Booleans throw ClassCastException at this cast.
            this.fragment.onRefundCheckoutVisible((Boolean)item);
        }
    }
}
