/*
 * Adapts ChooseCategoryDialog's listener to ManageGoodsFragment by passing the chosen category and
 * back category id straight to the fragment's own onCategoryChosen.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.goods.dialog.ChooseCategoryDialog;

public final class ManageGoodsCategoryCallback implements ChooseCategoryDialog.CategoryChooseListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Held for the callback's whole lifetime, so the fragment stays reachable as long as this
     * listener is referenced.
     */
    private final ManageGoodsFragment fragment;

    public ManageGoodsCategoryCallback(ManageGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryChosen(GoodsCategory category, long backCategoryId) {
        if (PatchProxy.isSupport(new Object[]{category, new Long(backCategoryId)}, this, patchRedirect, false, "fc9f61303fb098e2b7d87fe60a2a9738", 4611686018427387904L, new Class[]{GoodsCategory.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, new Long(backCategoryId)}, this, patchRedirect, false, "fc9f61303fb098e2b7d87fe60a2a9738", new Class[]{GoodsCategory.class, Long.TYPE}, Void.TYPE);
        } else {
            // Nothing is filtered or converted; a null category reaches the fragment unchanged.
            fragment.onCategoryChosen(category, backCategoryId);
        }
    }
}
