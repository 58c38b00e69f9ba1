/*
 * Rx Func1 that casts each item to Long and returns isLatestRequest for that id from the held
 * GoodsManager, so a stream of ids maps to that method's result.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class StandardByIdLoader implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsManager repository;

    public StandardByIdLoader(GoodsManager repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect, false, "b07c5123a4ab5709d080e6752c781987", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect, false, "b07c5123a4ab5709d080e6752c781987", new Class[]{Object.class}, Object.class);
        }
        // A non-Long item throws ClassCastException; a null passes the cast and reaches the
        // manager.
        return repository.isLatestRequest((Long) id);
    }
}
