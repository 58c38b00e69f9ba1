/*
 * Forwards a click to LabelGoodsManageFragment.onAddGoodsClick with the clicked view, unless
 * PatchProxy reports a patch for onClick, in which case the patch handles it.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelGoodsThirdClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Target fragment; one listener always serves the same fragment.
     */
    private final LabelGoodsManageFragment labelGoodsManageFragment;

    public LabelGoodsThirdClickListener(LabelGoodsManageFragment labelGoodsManageFragment) {
        this.labelGoodsManageFragment = labelGoodsManageFragment;
    }


    @Override
    public void onClick(final View view) {
        // The else branch keeps the fragment call out of the patched path.
        if (PatchProxy.isSupport(new Object[] { view }, this, quickRedirect, false, "ea01bf0676013016d1629a03e0ab54cd", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, quickRedirect, false, "ea01bf0676013016d1629a03e0ab54cd", new Class[] { View.class }, Void.TYPE);
        } else {
            labelGoodsManageFragment.onAddGoodsClick(view);
        }
    }
}
