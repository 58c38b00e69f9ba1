/*
 * Shared listener for promotion list selection: when the adapter reports a chosen Promotion, it is
 * passed on through the static PromotionListFragment.publishSelectedPromotion, so the callback
 * keeps no fragment reference or state of its own. One INSTANCE serves all adapters, and each
 * entry point defers to a PatchProxy replacement when one is installed.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.adapter.PromotionAdapter;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;

/**
 * <pre>
 *     活动列表点击
 * </pre>
 */

public final class PromotionListSelectCallback implements PromotionAdapter.PromotionListener {
    public static ChangeQuickRedirect changeRedirect;

    public static final PromotionAdapter.PromotionListener INSTANCE;

    static {
        // If a replacement handles class setup, INSTANCE stays null, so code reading it would get
        // no listener.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "afc34be6d695b8a00f157183bb3301d1", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "afc34be6d695b8a00f157183bb3301d1", new Class[0],
                    Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new PromotionListSelectCallback();
        }
    }

    @Override
    public void onPromotionSelected(final Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, this, changeRedirect, false, "3478b7d378ac22a2d162956154b981cc", 4611686018427387904L,
                new Class[]{Promotion.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotion}, this, changeRedirect, false, "3478b7d378ac22a2d162956154b981cc",
                    new Class[]{Promotion.class}, Void.TYPE);
        } else {
            // Static call, so this works without holding any fragment instance.
            PromotionListFragment.publishSelectedPromotion(promotion);
        }
    }
}
