/*
 * Passes a child-view click from a BaseQuickAdapter list straight to
 * LabelGoodsManageFragment.onItemChildClick with the same adapter, view and position, unless
 * PatchProxy reports a patch for this method.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

public final class LabelGoodsItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    //热修复补丁
    
    public static ChangeQuickRedirect quickRedirect;

    private final LabelGoodsManageFragment labelGoodsManageFragment;

    public LabelGoodsItemChildClickListener(LabelGoodsManageFragment labelGoodsManageFragment) {
        this.labelGoodsManageFragment = labelGoodsManageFragment;
    }


    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // The int position is boxed into an Integer for the argument array, while Integer.TYPE in
        // the class array keeps the primitive parameter type for matching.
        if (PatchProxy.isSupport(new Object[] { adapter, view, new Integer(position) }, this, quickRedirect, false, "5f64e6d8e9a73f9ea7d7e3c9f8f712f2", 4611686018427387904L, new Class[] { BaseQuickAdapter.class, View.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { adapter, view, new Integer(position) }, this, quickRedirect, false, "5f64e6d8e9a73f9ea7d7e3c9f8f712f2", new Class[] { BaseQuickAdapter.class, View.class, Integer.TYPE }, Void.TYPE);
            // Returning here skips the fragment call, so the patch alone handles the click.
            return;
        }
        // Position is passed on unchanged; no bounds check is made here.
        labelGoodsManageFragment.onItemChildClick(adapter, view, position);

    }
}
