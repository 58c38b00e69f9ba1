/*
 * Adapts an RxJava Action1 callback to the cart fragment by holding one fragment reference and
 * handing it each emitted item, with no filtering or buffering.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * Passes each emitted item, uncast, to the fragment's onGoodsClickRequested.
 */
public final class BaseCartObjectConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once at construction, so every call goes to this one fragment.
     */
    private final BaseCartFragmentV3 fragment;

    public BaseCartObjectConsumer(BaseCartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object item) {
        // When changeQuickRedirect carries a patch for call, the patched body runs in place of the
        // forward below.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "4c102334fe478b28556764960908ed23", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "4c102334fe478b28556764960908ed23", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.fragment.onGoodsClickRequested(item);
        }
    }
}
