/*
 * Carries one row's category into a click handler. Each click on the row's layout is passed to the
 * holder's onItemClick with the clicked view, which marks that category as picked, unless a patch
 * in patchRedirect runs instead.
 */
package com.sankuai.erp.base.service.passport.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.passport.bean.Category;

public final class CategoryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final Category category;
    private final CategoryAdapter.CategoryViewHolder holder;

    /**
     * The category is fixed at construction, which is why bind creates a new listener each time a
     * row is rebound.
     */
    public CategoryClickListener(CategoryAdapter.CategoryViewHolder holder, Category category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "bb06efb62101e2f443ccb29e92e05cef", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "bb06efb62101e2f443ccb29e92e05cef", new Class[]{View.class}, Void.TYPE);
        } else {
            this.holder.onItemClick(this.category, v);
        }
    }
}
