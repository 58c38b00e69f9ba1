/*
 * Forwards a click to ChooseGoodsCardFragment.onCardDismissed with the clicked view, unless a hot
 * patch takes over that call.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChooseGoodsCardClickListener implements View.OnClickListener {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The target fragment is fixed at construction and never reassigned, so the listener holds
     * this one reference as its only instance state.
     */
    private final ChooseGoodsCardFragment chooseGoodsCardFragment;

    public ChooseGoodsCardClickListener(ChooseGoodsCardFragment chooseGoodsCardFragment) {
        this.chooseGoodsCardFragment = chooseGoodsCardFragment;
    }

    @Override
    public void onClick(View view) {
        // The patch check runs before anything else. When it reports support, the patched body
        // gets the view and onCardDismissed is not called.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "023487bbe69e72986ed2e4885584b3a2",
                4611686018427387906L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "023487bbe69e72986ed2e4885584b3a2",
                    new Class[]{View.class}, void.class);
            return;
        }
        // The view is passed through unchanged, so the fragment can tell which view was clicked.
        chooseGoodsCardFragment.onCardDismissed(view);
    }
}
