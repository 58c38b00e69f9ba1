/*
 * Rx Func1 that joins a GoodsCategoryExt fixed at construction with each incoming list through
 * attachCategoryList on the held GoodsCategoryManager, returning that method's result.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;

import java.util.List;

import rx.functions.Func1;

public final class CategoryListTransform implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;
    /**
     * Captured once and passed unchanged to every call, so all lists passing through one transform
     * are attached to the same category.
     */
    private final GoodsCategoryExt category;

    public CategoryListTransform(GoodsCategoryManager repository, GoodsCategoryExt category) {
        this.repository = repository;
        this.category = category;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "b84235a32bb4b26f8059c5be3e8b5b1a", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "b84235a32bb4b26f8059c5be3e8b5b1a", new Class[]{Object.class}, Object.class);
        }
        // The manager receives the stored category first, then the cast list.
        return repository.attachCategoryList(category, (List) o);
    }
}
