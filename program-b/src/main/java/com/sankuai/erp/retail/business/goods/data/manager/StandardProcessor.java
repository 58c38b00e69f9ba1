/*
 * Rx Action1 that forwards each emitted item, uncast, to onDeleteGoodsDone on the held
 * GoodsManager and returns nothing.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StandardProcessor implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsManager repository;

    public StandardProcessor(GoodsManager repository) {
        this.repository = repository;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "6b57d67cd54ef31650fbbf8f58cd6c11", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "6b57d67cd54ef31650fbbf8f58cd6c11", new Class[]{Object.class}, Void.TYPE);
            // Returning here keeps the manager from running after a redirect already handled the
            // call.
            return;
        }
        // Without a cast, any item type, null included, reaches onDeleteGoodsDone.
        repository.onDeleteGoodsDone(o);
    }
}
