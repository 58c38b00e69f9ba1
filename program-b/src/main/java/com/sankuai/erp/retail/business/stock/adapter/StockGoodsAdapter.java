/*
 * Adapts the shared cart list adapter so that each row shows cost price instead of selling price,
 * turns off the original-price display, and masks prices by permission. getView lets the parent
 * build and fill the row first. It then finds the unit-price and total-price views in that row. If
 * the current user lacks the ADMIN_BUYING_PRICE permission, both views are overwritten with
 * asterisks, so the masking has to come after the parent's fill.
 */
package com.sankuai.erp.retail.business.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.CartGoodsAdapter;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

public class StockGoodsAdapter extends CartGoodsAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StockGoodsAdapter(Context context, Cart cart) {
        super(context, cart);
        if (PatchProxy.isSupport(new Object[]{context, cart}, this, changeQuickRedirect, false, "6725bfbee6986d18e7b0f139c7e2143c", 6917529027641081856L, new Class[]{Context.class, Cart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cart}, this, changeQuickRedirect, false, "6725bfbee6986d18e7b0f139c7e2143c", new Class[]{Context.class, Cart.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public long getGoodsCurrentPrice(AccountGoods goods) {
        // When PatchProxy.isSupport reports a redirect, the value from accessDispatch is returned
        // and the body below is skipped; the constructor and getView open with the same guard.
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "058558f9a93e5a5639344b7c5962597d", 4611686018427387904L, new Class[]{AccountGoods.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "058558f9a93e5a5639344b7c5962597d", new Class[]{AccountGoods.class}, Long.TYPE)).longValue();
        }
        // goods is dereferenced directly, so a null item throws here.
        return goods.getCostPrice();
    }

    @Override
    public boolean shouldShowOriginalPrice(AccountGoods goods) {
        // Returns false for every item, whatever its fields hold.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "3beae57a1be005015e9e9eecc7b081c8", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "3beae57a1be005015e9e9eecc7b081c8", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // The row must contain views with ids current_price and current_total_price. Otherwise
        // findViewById returns null and the later setText calls throw.
        View view = super.getView(position, convertView, parent);
        TextView tvGoodsPrice = (TextView) view.findViewById(R.id.current_price);
        TextView tvGoodsPriceTotal = (TextView) view.findViewById(R.id.current_total_price);
        //无进价权限时隐藏价格
        if (!PermissionManager.getInstance().hasPermission("ADMIN_BUYING_PRICE")) {
            tvGoodsPrice.setText("****");
            tvGoodsPriceTotal.setText("****");
        }
        return view;
    }
}
