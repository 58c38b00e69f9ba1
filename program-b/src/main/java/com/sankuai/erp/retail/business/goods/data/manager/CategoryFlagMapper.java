/*
 * Rx Func1 that casts each item to GoodsCategoryExt and returns what loadCategoriesFor on the held
 * GoodsCategoryManager produces for it, so one category extension becomes that call's result in a
 * chain.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;

import rx.functions.Func1;

public final class CategoryFlagMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;

    public CategoryFlagMapper(GoodsCategoryManager repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object o) {
        // A redirect registered for this method short-circuits both the cast and the manager call,
        // returning the dispatched value.
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "2a116b984b59b84fea017b264491b9b8", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "2a116b984b59b84fea017b264491b9b8", new Class[]{Object.class}, Object.class);
        }
        return repository.loadCategoriesFor((GoodsCategoryExt) o);
    }
}
