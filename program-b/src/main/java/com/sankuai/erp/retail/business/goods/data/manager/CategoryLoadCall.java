/*
 * Rx Func0 that defers loadLocalOrRemoteCategories on the held GoodsCategoryManager until call
 * runs, so the load happens at call time rather than at construction.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func0;

public final class CategoryLoadCall implements Func0 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;

    public CategoryLoadCall(GoodsCategoryManager repository) {
        this.repository = repository;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0f3d091a924308a2913bafc2b7ad9577", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0f3d091a924308a2913bafc2b7ad9577", new Class[0], Object.class);
        }
        // No argument is taken; the result is whatever the manager returns for this call.
        return repository.loadLocalOrRemoteCategories();
    }
}
