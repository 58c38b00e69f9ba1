/*
 * Rx Action1 that casts each item to Long and calls syncIfNetworkAvailable with it on the held
 * GoodsManager, returning nothing.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StandardIdRemover implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsManager repository;

    public StandardIdRemover(GoodsManager repository) {
        this.repository = repository;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "0fafdff2a12b5bac4dffd10e04faae0e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "0fafdff2a12b5bac4dffd10e04faae0e", new Class[]{Object.class}, Void.TYPE);
            // The return stops the sync from running after a redirect has handled the call.
            return;
        }
        repository.syncIfNetworkAvailable((Long) o);
    }
}
