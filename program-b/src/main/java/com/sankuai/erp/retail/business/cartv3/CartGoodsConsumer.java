/*
 * Turns each Goods emitted by an Rx stream into a call to CartFragmentV3.addGoods on the fragment
 * given at construction.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import rx.functions.Action1;

public final class CartGoodsConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartFragmentV3 fragment;

    public CartGoodsConsumer(CartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object item) {
        // If changeQuickRedirect supplies a patch for call, the patch runs instead of adding the
        // goods.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "97fc04fd601147a405bfcc6d33f8dd17", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "97fc04fd601147a405bfcc6d33f8dd17", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast requires a Goods, so other types throw ClassCastException and null passes
            // through as is.
            this.fragment.addGoods((Goods)item);
        }
    }
}
