/*
 * Rx Action1 that hands each emitted value to onSwitchType on the PromotionCreateManagerFragment
 * given at construction, unless PatchProxy reports a replacement, in which case the replacement
 * runs and the method returns early.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PromotionCreateManagerCountAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    private final PromotionCreateManagerFragment fragment;

    public PromotionCreateManagerCountAction(final PromotionCreateManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object val) {
        if (PatchProxy.isSupport(new Object[]{val}, this, changeRedirect, false, "549f3a960bdfd9b886d125bec007dec6", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{val}, this, changeRedirect, false, "549f3a960bdfd9b886d125bec007dec6",
                    new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Emitted values must be Integer; any other type throws ClassCastException here.
        fragment.onSwitchType((Integer) val);
    }
}
