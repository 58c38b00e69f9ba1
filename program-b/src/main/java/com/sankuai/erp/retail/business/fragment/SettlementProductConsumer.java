/*
 * RxJava action that binds one GoodsStandardProduct to a SettlementFragment at construction. For
 * each Boolean emitted, it calls showAddGoodsDialog with that product and the flag.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;

import rx.functions.Action1;

public final class SettlementProductConsumer implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final SettlementFragment fragment;
    private final GoodsStandardProduct product;

    public SettlementProductConsumer(SettlementFragment fragment, GoodsStandardProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "fa0cebe5fc69bd33b2447b601bacc327", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "fa0cebe5fc69bd33b2447b601bacc327", new Class[]{Object.class}, void.class);
            return;
        }
        // The product is fixed at construction, so each emission reuses it and only the flag
        // changes. A non-Boolean value throws ClassCastException.
        fragment.showAddGoodsDialog(product, (Boolean) o);
    }
}
