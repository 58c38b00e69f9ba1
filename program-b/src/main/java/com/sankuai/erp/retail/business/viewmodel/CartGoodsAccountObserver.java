/*
 * Forwards each value a lifecycle Observer receives to CartGoodsEditViewModel.refreshGoodsDisplay,
 * cast to AccountGoods. Before that, a PatchProxy check lets a registered runtime patch take over
 * the call and skip the forwarding.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

public final class CartGoodsAccountObserver implements Observer<Object> {
    /**
     * Static hook that every PatchProxy check in this class reads to decide whether a patch
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartGoodsEditViewModel viewModel;

    public CartGoodsAccountObserver(CartGoodsEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        // If PatchProxy reports a patch for this method, the patch runs with the same argument and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "c49efe6c4da8ef7e50ee377b764a1b66", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "c49efe6c4da8ef7e50ee377b764a1b66", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A null value passes the cast and reaches the view model as null; a non-null value of any
        // other type throws ClassCastException here.
        viewModel.refreshGoodsDisplay((AccountGoods) value);
    }
}
