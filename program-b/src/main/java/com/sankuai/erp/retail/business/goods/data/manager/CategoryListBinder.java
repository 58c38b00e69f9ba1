/*
 * Rx Func1 that combines one GoodsCategoryExt, fixed at construction, with each incoming list
 * through the static GoodsCategoryManager.withCategoryList, so no manager instance is needed.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;

import java.util.List;

import rx.functions.Func1;

public final class CategoryListBinder implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The same object is handed to every call, so each emitted list is paired with it.
     */
    private final GoodsCategoryExt category;

    public CategoryListBinder(GoodsCategoryExt category) {
        this.category = category;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "6314be52609bc1ae4ac48ae07f480563", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "6314be52609bc1ae4ac48ae07f480563", new Class[]{Object.class}, Object.class);
        }
        // Static call: the result depends only on the stored category and the cast list.
        return GoodsCategoryManager.withCategoryList(category, (List) o);
    }
}
