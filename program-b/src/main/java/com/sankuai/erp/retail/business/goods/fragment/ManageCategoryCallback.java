/*
 * Forwards a category choice from ChooseCategoryDialog to ManageCategoryFragment.moveCategory. The
 * category captured when the callback was built is supplied as the one being moved.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog;

/**
 * 管理分类，分类选择回调
 */
public final class ManageCategoryCallback implements ChooseCategoryDialog.CategoryChooseListener {
    public static ChangeQuickRedirect patchRedirect;

    private final ManageCategoryFragment fragment;

    /**
     * Fixed at construction, so every choice delivered to this callback moves this same category.
     */
    private final GoodsCategory category;

    public ManageCategoryCallback(ManageCategoryFragment fragment, GoodsCategory category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onCategoryChosen(GoodsCategory goodsCategory, long newBackCategoryId) {
        if (PatchProxy.isSupport(new Object[]{goodsCategory, new Long(newBackCategoryId)}, this, patchRedirect, false, "4d98956ce5578a8c006225d6373f011e", 4611686018427387904L, new Class[]{GoodsCategory.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsCategory, new Long(newBackCategoryId)}, this, patchRedirect, false, "4d98956ce5578a8c006225d6373f011e", new Class[]{GoodsCategory.class, Long.TYPE}, Void.TYPE);
        } else {
            // Argument order: the captured category first, then the chosen one, then the back
            // category id exactly as the dialog gave it.
            this.fragment.moveCategory(category, goodsCategory, newBackCategoryId);
        }
    }
}
