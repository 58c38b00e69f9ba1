/*
 * Adapter callback for actions on a cart goods row: each view, position and AccountGoods reported
 * by CartGoodsAdapter is handed straight to handleQuantityClick on the StockCartFragment given at
 * construction.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.adapter.CartGoodsAdapter;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

public final class StockCartItemClickListener implements CartGoodsAdapter.OnGoodsActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StockCartFragment stockCartFragment;

    public StockCartItemClickListener(StockCartFragment stockCartFragment) {
        this.stockCartFragment = stockCartFragment;
    }

    /**
     * Arguments arrive exactly as the adapter supplied them; nothing is checked, copied or
     * filtered before the fragment sees them.
     */
    @Override
    public void onGoodsAction(View view, int i, AccountGoods accountGoods) {
        // The position is boxed into an Integer to fit PatchProxy's Object array argument list.
        if (PatchProxy.isSupport(new Object[]{view, new Integer(i), accountGoods}, this, changeQuickRedirect, false, "ed83cdd74b5628c71975b5eac6382703", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(i), accountGoods}, this, changeQuickRedirect, false, "ed83cdd74b5628c71975b5eac6382703", new Class[]{View.class, Integer.TYPE, AccountGoods.class}, Void.TYPE);
        } else {
            stockCartFragment.handleQuantityClick(view, i, accountGoods);
        }
    }
}
