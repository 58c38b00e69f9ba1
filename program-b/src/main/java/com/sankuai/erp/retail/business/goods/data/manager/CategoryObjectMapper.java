/*
 * Rx Func1 that passes each incoming item, uncast, to reloadCategories on the held
 * GoodsCategoryManager and returns that result.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class CategoryObjectMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;

    public CategoryObjectMapper(GoodsCategoryManager repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object object) {
        // A registered redirect returns first and reloadCategories is skipped.
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "ea97efba3ca81a1a98ad96d9c3bc608d", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "ea97efba3ca81a1a98ad96d9c3bc608d", new Class[]{Object.class}, Object.class);
        }
        // No cast is applied, so any type, including null, reaches reloadCategories unchanged.
        return repository.reloadCategories(object);
    }
}
