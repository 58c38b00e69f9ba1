/*
 * Rx Func1 mapping step that casts each incoming item to GoodsCategoryExt and passes it to the
 * held GoodsCategoryManager's fillCategoryList, emitting that method's result.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.goods.data.dto.GoodsCategoryExt;

import rx.functions.Func1;

public final class CategoryExtMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;

    public CategoryExtMapper(GoodsCategoryManager repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "86d2cbdedb61bca07f1fda23309c3d3a", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "86d2cbdedb61bca07f1fda23309c3d3a", new Class[]{Object.class}, Object.class);
        }
        // An item that is not a GoodsCategoryExt throws ClassCastException here, which a map step
        // reports as an error on the stream; null passes the cast unchanged.
        return repository.fillCategoryList((GoodsCategoryExt) o);
    }
}
