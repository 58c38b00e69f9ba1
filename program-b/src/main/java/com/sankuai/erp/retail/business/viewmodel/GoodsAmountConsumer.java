/*
 * Binds one GoodsItem to an Rx action: every BigDecimal amount delivered is applied to that item
 * through AbstractChooseGoodsCardViewModel.setItemCount.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;

import java.math.BigDecimal;

public final class GoodsAmountConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Captured at construction, so every amount goes to this same item; with emissions 2 then 5,
     * setItemCount is called twice, the last time with 5.
     */
    private final GoodsItem goodsItem;

    public GoodsAmountConsumer(GoodsItem goodsItem) {
        this.goodsItem = goodsItem;
    }

    @Override
    public void call(Object amount) {
        if (PatchProxy.isSupport(new Object[]{amount}, this, patchRedirect, false, "1f3385767344e1b00f3941a7b7e03e1f", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{amount}, this, patchRedirect, false, "1f3385767344e1b00f3941a7b7e03e1f", new Class[]{Object.class}, void.class);
            return;
        }
        AbstractChooseGoodsCardViewModel.setItemCount(goodsItem, (BigDecimal)amount);
    }
}
