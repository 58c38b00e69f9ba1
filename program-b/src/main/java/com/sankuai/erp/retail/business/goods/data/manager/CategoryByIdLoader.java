/*
 * Defers loading one category: an Rx Func0 that holds a GoodsCategoryManager and a category id
 * and, when called, returns whatever loadCategoryById gives for that id.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func0;

public final class CategoryByIdLoader implements Func0 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;
    private final Long categoryId;

    public CategoryByIdLoader(GoodsCategoryManager repository, Long categoryId) {
        this.repository = repository;
        this.categoryId = categoryId;
    }

    @Override
    public Object call() {
        // When PatchProxy reports a redirect for this method, its dispatched result replaces the
        // repository call; otherwise the body below runs.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ae011aecacb9faafd87e8e3f42a740cc", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ae011aecacb9faafd87e8e3f42a740cc", new Class[0], Object.class);
        }
        return repository.loadCategoryById(categoryId);
    }
}
