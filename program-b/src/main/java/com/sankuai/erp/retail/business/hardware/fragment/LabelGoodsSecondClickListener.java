/*
 * Sends a click to LabelGoodsManageFragment.onPrintClick with the clicked view, unless PatchProxy
 * reports a patch for onClick, which then handles the click instead.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelGoodsSecondClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Fragment that receives the click; set once by the constructor.
     */
    private final LabelGoodsManageFragment labelGoodsManageFragment;

    public LabelGoodsSecondClickListener(LabelGoodsManageFragment labelGoodsManageFragment) {
        this.labelGoodsManageFragment = labelGoodsManageFragment;
    }


    @Override
    public void onClick(final View view) {
        // Only one of the two branches runs for each click.
        if (PatchProxy.isSupport(new Object[] { view }, this, quickRedirect, false, "167a45f85e044dbbad001bc4400c0201", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, quickRedirect, false, "167a45f85e044dbbad001bc4400c0201", new Class[] { View.class }, Void.TYPE);
        } else {
            labelGoodsManageFragment.onPrintClick(view);
        }
    }
}
