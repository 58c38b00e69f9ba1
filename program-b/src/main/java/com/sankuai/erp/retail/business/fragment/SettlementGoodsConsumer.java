/*
 * RxJava action that adds each emitted value to a SettlementFragment through addGoods, after
 * casting it to GoodsStandardProduct.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;

import rx.functions.Action1;

public final class SettlementGoodsConsumer implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final SettlementFragment fragment;

    public SettlementGoodsConsumer(SettlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "69cca615680b339bb2476ece66bf44d4", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "69cca615680b339bb2476ece66bf44d4", new Class[]{Object.class}, void.class);
            return;
        }
        // Values of any other type throw ClassCastException before addGoods runs. The fragment is
        // the one fixed at construction.
        fragment.addGoods((GoodsStandardProduct) o);
    }
}
