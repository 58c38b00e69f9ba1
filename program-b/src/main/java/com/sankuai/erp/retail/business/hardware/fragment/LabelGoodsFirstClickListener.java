/*
 * Turns a click into a call to LabelGoodsManageFragment.onSyncNowClick with the clicked view,
 * unless PatchProxy reports a patch that handles onClick in its place.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelGoodsFirstClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Target fragment, set once in the constructor.
     */
    private final LabelGoodsManageFragment labelGoodsManageFragment;

    public LabelGoodsFirstClickListener(LabelGoodsManageFragment labelGoodsManageFragment) {
        this.labelGoodsManageFragment = labelGoodsManageFragment;
    }


    @Override
    public void onClick(final View view) {
        // Either the patch runs or the fragment method does, never both.
        if (PatchProxy.isSupport(new Object[] { view }, this, quickRedirect, false, "35dfc4493c596098f08ee13baac3bc06", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, quickRedirect, false, "35dfc4493c596098f08ee13baac3bc06", new Class[] { View.class }, Void.TYPE);
        } else {
            labelGoodsManageFragment.onSyncNowClick(view);
        }
    }
}
