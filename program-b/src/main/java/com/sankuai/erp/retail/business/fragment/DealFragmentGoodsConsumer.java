/*
 * RxJava Action1 that casts each received value to Goods and passes it to the fragment's
 * onAddGoodsChanged.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import rx.functions.Action1;

public final class DealFragmentGoodsConsumer implements
        Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held strongly, so a subscription still using this action keeps the fragment reachable until
     * it is unsubscribed.
     */
    private final BaseDealFragment fragment;

    public DealFragmentGoodsConsumer(BaseDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object value) {
        // Hand the call to a loaded hot patch, if any
        if (PatchProxy.isSupport(new Object[]{value}, this, DealFragmentGoodsConsumer.patchRedirect, false, "f2c842ce4e89d4814ea9f42869eb34ce", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, DealFragmentGoodsConsumer.patchRedirect, false, "f2c842ce4e89d4814ea9f42869eb34ce", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A value of any other type throws ClassCastException here; the raw Action1 type gives no
        // compile-time check.
        this.fragment.onAddGoodsChanged(((Goods)value));
    }
}
