/*
 * Rx Action1 that forwards each emitted item, uncast, to onChangeCategoryDone on the held
 * GoodsManager and returns nothing.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StandardSaver implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsManager repository;

    public StandardSaver(GoodsManager repository) {
        this.repository = repository;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "b1a607e54ea8948adef8eab383e39a99", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "b1a607e54ea8948adef8eab383e39a99", new Class[]{Object.class}, Void.TYPE);
            // The return keeps the manager call from running after a redirect handled this call.
            return;
        }
        // No cast here, so any type or null reaches the manager as is.
        repository.onChangeCategoryDone(o);
    }
}
