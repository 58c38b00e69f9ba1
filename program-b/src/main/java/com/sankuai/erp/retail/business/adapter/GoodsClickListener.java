/*
 * Forwards a click on a row's +/- button to CartGoodsAdapter.dispatchGoodsAction, passing the
 * position and item fixed at construction and the clicked view as anchor.
 */
package com.sankuai.erp.retail.business.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

public final class GoodsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CartGoodsAdapter adapter;
    private final int position;
    private final AccountGoods goods;

    /**
     * All three values are final, so a listener keeps describing the item it was bound for until
     * getView replaces it.
     */
    public GoodsClickListener(CartGoodsAdapter adapter, int position, AccountGoods goods) {
        this.adapter = adapter;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a6a52714fcab10263e11ea31f7276795", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a6a52714fcab10263e11ea31f7276795", new Class[]{View.class}, Void.TYPE);
        } else {
            adapter.dispatchGoodsAction(position, goods, view);
        }
    }
}
