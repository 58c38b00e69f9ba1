/*
 * Forwards a click to LabelGoodsManageFragment.onWeightCodeTipClick with the clicked view, unless
 * PatchProxy reports a patch that replaces onClick.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelGoodsSixthClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Fragment that receives the click; final, fixed at construction.
     */
    private final LabelGoodsManageFragment labelGoodsManageFragment;

    public LabelGoodsSixthClickListener(LabelGoodsManageFragment labelGoodsManageFragment) {
        this.labelGoodsManageFragment = labelGoodsManageFragment;
    }


    @Override
    public void onClick(final View view) {
        // When a patch is supported, the fragment method is not called for this click.
        if (PatchProxy.isSupport(new Object[] { view }, this, quickRedirect, false, "bf79a5bfd6428a817fce612f6c0d536b", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, quickRedirect, false, "bf79a5bfd6428a817fce612f6c0d536b", new Class[] { View.class }, Void.TYPE);
        } else {
            labelGoodsManageFragment.onWeightCodeTipClick(view);
        }
    }
}
