/*
 * Rx Action1 that opens the create dialog on its PromotionFragment for each emitted Promotion,
 * after giving PatchProxy the chance to run a replacement and return before the fragment is
 * touched.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;

import rx.functions.Action1;

public final class PromotionFragmentAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    private final PromotionFragment fragment;

    public PromotionFragmentAction(final PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, changeRedirect, false, "8ebb63d525b8fb02b8a5789053cbf262", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, changeRedirect, false, "8ebb63d525b8fb02b8a5789053cbf262",
                    new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A value that is not a Promotion throws ClassCastException; the fragment decides what the
        // dialog shows.
        fragment.showCreateDialog((Promotion) promotion);
    }
}
