/*
 * Rx Func1 that pairs a category id captured at construction with each incoming list and returns
 * findCategoryInList(categoryId, list) from the held GoodsCategoryManager.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

public final class CategoryIdListBinder implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;
    /**
     * Boxed Long, so it may be null; it is passed to the manager as is.
     */
    private final Long categoryId;

    public CategoryIdListBinder(GoodsCategoryManager repository, Long categoryId) {
        this.repository = repository;
        this.categoryId = categoryId;
    }

    @Override
    public Object call(Object l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, "eaabe1eb64b29ad5b7698b8a881b8f21", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, "eaabe1eb64b29ad5b7698b8a881b8f21", new Class[]{Object.class}, Object.class);
        }
        // The argument is cast to a raw List; any other non-null type throws ClassCastException
        // before the manager runs.
        return repository.findCategoryInList(categoryId, (List) l);
    }
}
