/*
 * Forwards a delete request from a FullReduceGradientView to the owning
 * ReducePromotionCreateFragment, which removes that gradient level. The fragment is bound at
 * construction and never changes, and the PatchProxy check runs first so an installed replacement
 * can take the call instead.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.promotion.FullReduceGradientView;

public final class GradientViewCallback implements FullReduceGradientView.OnDeleteListener {
    public static ChangeQuickRedirect changeRedirect;
    private final ReducePromotionCreateFragment fragment;

    public GradientViewCallback(final ReducePromotionCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(FullReduceGradientView gradientView) {
        if (PatchProxy.isSupport(new Object[]{gradientView}, this, changeRedirect, false, "6df9ee7b761584923af2ec1a57ab3808", 4611686018427387904L,
                new Class[]{FullReduceGradientView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gradientView}, this, changeRedirect, false, "6df9ee7b761584923af2ec1a57ab3808",
                    new Class[]{FullReduceGradientView.class}, Void.TYPE);
        } else {
            // Passes the view itself so the fragment can tell which level to drop.
            fragment.removeGradientLevel(gradientView);
        }
    }
}
