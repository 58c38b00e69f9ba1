/*
 * Rx Func1 that casts each item to List and returns getAllCategories for it from the held
 * GoodsCategoryManager, so a list flows straight into that manager method.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

public final class CategoryListProcessor implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;

    public CategoryListProcessor(GoodsCategoryManager repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object o) {
        // When a redirect is registered, its dispatched result is returned and the cast below
        // never happens.
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "9667d5ca57002617928990b65e987c47", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "9667d5ca57002617928990b65e987c47", new Class[]{Object.class}, Object.class);
        }
        return repository.getAllCategories((List) o);
    }
}
