/*
 * Turns each Boolean from an Rx stream into a call to RefundFragment.showRightGoods with the
 * primitive value.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefundBooleanAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RefundFragment refundFragment;

    public RefundBooleanAction(RefundFragment refundFragment) {
        this.refundFragment = refundFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ba75fcd3185c65253462ca1166fce4ed", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ba75fcd3185c65253462ca1166fce4ed", new Class[]{Object.class}, Void.TYPE);
        } else {
            // booleanValue unboxes the emission, so a null item throws NullPointerException here
            // and never reaches showRightGoods. A non-Boolean item throws ClassCastException.
            this.refundFragment.showRightGoods(((Boolean) obj).booleanValue());
        }
    }
}
