/*
 * Sends each String from an Rx stream to RefundCartFragmentV3.onRefundCartAdd.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class RefundCartStringConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The refund fragment that receives every item, fixed at construction.
     */
    private final RefundCartFragmentV3 fragment;

    public RefundCartStringConsumer(RefundCartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object item) {
        // When a patch is registered for call, it runs in place of the forward.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "94e383f36659e896a92141ea40c3df9a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "94e383f36659e896a92141ea40c3df9a", new Class[]{Object.class}, Void.TYPE);
        } else {
            // An item that is not a String throws ClassCastException, and null passes through to
            // the fragment.
            this.fragment.onRefundCartAdd((String)item);
        }
    }
}
