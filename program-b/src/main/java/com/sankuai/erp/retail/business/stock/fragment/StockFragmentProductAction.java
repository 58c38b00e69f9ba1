/*
 * Action1 that casts each value it receives to GoodsStandardProduct and hands it to addProduct on
 * the StockFragment given at construction.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;

import rx.functions.Action1;

public final class StockFragmentProductAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StockFragment fragment;

    public StockFragmentProductAction(StockFragment stockFragment) {
        this.fragment = stockFragment;
    }

    @Override
    public void call(Object product) {
        if (PatchProxy.isSupport(new Object[]{product}, this, changeQuickRedirect, false, "e3ca378c98e6fa51abf82fafddf94da6", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{product}, this, changeQuickRedirect, false, "e3ca378c98e6fa51abf82fafddf94da6", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value of another type throws ClassCastException before addProduct runs; null is
            // passed through as null.
            fragment.addProduct((GoodsStandardProduct) product);
        }
    }
}
