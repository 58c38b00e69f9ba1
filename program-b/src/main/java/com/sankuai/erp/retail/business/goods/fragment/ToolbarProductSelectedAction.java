/*
 * Rx Action1 that passes each emitted standard product to ToolbarFragment.handleStandardProduct,
 * together with a category id fixed at construction.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;

import rx.functions.Action1;

/**
 * 工具栏，标准商品回调
 */
public final class ToolbarProductSelectedAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final ToolbarFragment fragment;

    /**
     * Captured once, so every product this action receives is handled with the same category id.
     */
    private final String categoryId;

    public ToolbarProductSelectedAction(ToolbarFragment fragment, String categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "78d5f4ed33f3403c7f3dabc019cee8db", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "78d5f4ed33f3403c7f3dabc019cee8db", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Each emitted value must be a GoodsStandardProduct; any other type throws
            // ClassCastException here.
            this.fragment.handleStandardProduct(this.categoryId, (GoodsStandardProduct) o);
        }
    }
}
