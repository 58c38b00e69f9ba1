/*
 * Hands a click to LabelGoodsManageFragment.onPluTipClick with the clicked view, unless PatchProxy
 * reports a patch for onClick, which then handles the click alone.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelGoodsFourthClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Fragment that receives the click; final, so one listener always serves the same fragment.
     */
    private final LabelGoodsManageFragment labelGoodsManageFragment;

    public LabelGoodsFourthClickListener(LabelGoodsManageFragment labelGoodsManageFragment) {
        this.labelGoodsManageFragment = labelGoodsManageFragment;
    }


    @Override
    public void onClick(final View view) {
        // Branching here, rather than returning, keeps the fragment call out of the patched path.
        if (PatchProxy.isSupport(new Object[] { view }, this, quickRedirect, false, "7d0dce23b6fddacaaaa3832c3a94b038", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, quickRedirect, false, "7d0dce23b6fddacaaaa3832c3a94b038", new Class[] { View.class }, Void.TYPE);
        } else {
            labelGoodsManageFragment.onPluTipClick(view);
        }
    }
}
