/*
 * Forwards a click on a view to LabelGoodsManageFragment.onShortcutTipClick, unless PatchProxy
 * reports a patch for onClick, in which case the patch handles the click.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelGoodsFifthClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Fragment that receives the click; fixed at construction and never replaced.
     */
    private final LabelGoodsManageFragment labelGoodsManageFragment;

    public LabelGoodsFifthClickListener(LabelGoodsManageFragment labelGoodsManageFragment) {
        this.labelGoodsManageFragment = labelGoodsManageFragment;
    }


    @Override
    public void onClick(final View view) {
        // The if/else lets exactly one of the patch or the fragment call run for each click.
        if (PatchProxy.isSupport(new Object[] { view }, this, quickRedirect, false, "52f94be61b3dc04731879b59a4ba99a1", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, quickRedirect, false, "52f94be61b3dc04731879b59a4ba99a1", new Class[] { View.class }, Void.TYPE);
        } else {
            labelGoodsManageFragment.onShortcutTipClick(view);
        }
    }
}
