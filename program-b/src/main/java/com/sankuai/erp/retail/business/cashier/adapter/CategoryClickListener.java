/*
 * Connects a row's click to its view holder: each instance keeps the holder and the category given
 * at creation, and on click asks the holder to toggle that category's selection, passing the
 * clicked view along. CategoryViewHolder.bind creates a fresh instance each time it binds a row,
 * so the stored category matches the row shown.
 */
package com.sankuai.erp.retail.business.cashier.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

public final class CategoryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategoryAdapter.CategoryViewHolder holder;
    private final GoodsCategory category;

    public CategoryClickListener(CategoryAdapter.CategoryViewHolder holder, GoodsCategory category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "34542e8f9b481e2740b169b0d6983dbd", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "34542e8f9b481e2740b169b0d6983dbd", new Class[]{View.class}, Void.TYPE);
        } else {
            holder.toggleSelection(category, view);
        }
    }

}
