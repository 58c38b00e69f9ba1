/*
 * Rx Action0 that calls trySyncGoods on the held GoodsManager when run; the static of method
 * builds one around a given manager, and both of and call check PatchProxy before their own code.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public final class StandardRefresher implements Action0 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsManager repository;

    public StandardRefresher(GoodsManager repository) {
        this.repository = repository;
    }

    /**
     * Static factory: a redirect can supply a different Action0, otherwise a new StandardRefresher
     * wrapping the given manager is returned.
     */
    public static Action0 of(GoodsManager repository) {
        if (PatchProxy.isSupport(new Object[]{repository}, null, patchRedirect, true, "04345137e22dd3bafc219c4d18776df6", 4611686018427387904L, new Class[]{GoodsManager.class}, Action0.class)) {
            return (Action0) PatchProxy.accessDispatch(new Object[]{repository}, null, patchRedirect, true, "04345137e22dd3bafc219c4d18776df6", new Class[]{GoodsManager.class}, Action0.class);
        }
        return new StandardRefresher(repository);
    }

    @Override
    public void call() {
        // Takes no arguments, so the redirect check passes an empty array and no parameter types.
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "d33460f5c77e659a6d08f97107a54bc0", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "d33460f5c77e659a6d08f97107a54bc0", new Class[]{}, Void.TYPE);
            return;
        }
        repository.trySyncGoods();
    }
}
