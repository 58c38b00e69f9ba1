/*
 * Casts each value from an Rx stream to Goods and passes it to onGoodsChanged on the
 * StockGoodsPickFragment it holds, with the call first offered to a Robust patch.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import rx.functions.Action1;

public final class StockPickGoodsCallback implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The fragment is fixed at construction and receives every goods update this action gets.
     */
    private final StockGoodsPickFragment fragment;

    public StockPickGoodsCallback(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object goods) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeRedirect, false, "937ca7391509596b56ee13e6fadf227c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeRedirect, false, "937ca7391509596b56ee13e6fadf227c", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not Goods throws ClassCastException here. A null passes the cast and
            // reaches onGoodsChanged as null.
            this.fragment.onGoodsChanged((Goods) goods);
        }
    }
}
