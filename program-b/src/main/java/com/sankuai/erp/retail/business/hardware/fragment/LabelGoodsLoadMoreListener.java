/*
 * Relays a BaseQuickAdapter load-more request to LabelGoodsManageFragment.onLoadMore, letting a
 * PatchProxy patch take over the request instead when one is supported.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;

public final class LabelGoodsLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    //热修复补丁
    
    public static ChangeQuickRedirect quickRedirect;

    private final LabelGoodsManageFragment labelGoodsManageFragment;

    public LabelGoodsLoadMoreListener(final LabelGoodsManageFragment labelGoodsManageFragment) {
        this.labelGoodsManageFragment = labelGoodsManageFragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // The method has no parameters, so empty argument and class arrays go to the patch check.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0a89f40b0e3b6c7017da1abdcc52d22e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0a89f40b0e3b6c7017da1abdcc52d22e", new Class[0], Void.TYPE);
            return;
        }
        // Reached only when no patch handled the request.
        labelGoodsManageFragment.onLoadMore();
    }
}
