/*
 * Rx Func1 that casts each item to List and returns the held GoodsCategoryManager's
 * refetchCategories result for it, making a category list the input of that refetch step in a
 * chain.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

public final class CategoryListConverter implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;

    public CategoryListConverter(GoodsCategoryManager repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object o) {
        // A matching redirect returns its own value and the manager is not called.
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "59f6b99566ac294d11fc9ad195d7504d", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "59f6b99566ac294d11fc9ad195d7504d", new Class[]{Object.class}, Object.class);
        }
        return repository.refetchCategories((List) o);
    }
}
