/*
 * Supplies the goods list on demand. call() delegates to ScalesManager.getAllGoods, and
 * ScalesManager.loadScalesGoods passes the shared INSTANCE to Observable.defer, so the batch goods
 * read runs at subscription rather than when the pipeline is built.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func0;

public final class GoodsListLoader implements Func0 {
    public static ChangeQuickRedirect quickRedirect;
    public static final Func0 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "7c580ab6a457f3a88a0cc04b9479d49b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "7c580ab6a457f3a88a0cc04b9479d49b", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new GoodsListLoader();
        }
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bcd787e6c06ceac71a269ed9427637ac", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bcd787e6c06ceac71a269ed9427637ac", new Class[0], Object.class);
        }
        // getAllGoods wraps a list it has already read in Observable.just, so each call here
        // performs a fresh read.
        return ScalesManager.getAllGoods();
    }
}
