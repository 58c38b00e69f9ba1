/*
 * Rx Observable.Transformer that hands a whole upstream Observable to postProcess on the held
 * GoodsCategoryManager and returns what it builds, so the manager's processing acts on the full
 * stream rather than on single items.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CategoryObservableMapper implements rx.Observable.Transformer {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;

    public CategoryObservableMapper(GoodsCategoryManager repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object o) {
        // A redirect for this method returns its own value and postProcess is not called.
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "37cdcfd9529b22726c87b33da8aaefdc", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "37cdcfd9529b22726c87b33da8aaefdc", new Class[]{Object.class}, Object.class);
        }
        // The argument must be an rx.Observable or null; other types fail the cast before postProcess runs.
        return repository.postProcess((rx.Observable) o);
    }
}
