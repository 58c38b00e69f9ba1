/*
 * Subscribes a CartFragmentV3 to a stream of AccountGoods by casting each emitted item and passing
 * it to the fragment's addAccountGoods.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import rx.functions.Action1;

public final class CartAccountGoodsConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartFragmentV3 fragment;

    public CartAccountGoodsConsumer(CartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object item) {
        // A patch found through changeQuickRedirect replaces the add entirely when present.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "3a756c1783b5f6e93b8477b5ea20cfe5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "3a756c1783b5f6e93b8477b5ea20cfe5", new Class[]{Object.class}, Void.TYPE);
        } else {
            // An item that is not an AccountGoods throws ClassCastException here, while a null
            // item passes the cast unchanged.
            this.fragment.addAccountGoods((AccountGoods)item);
        }
    }
}
