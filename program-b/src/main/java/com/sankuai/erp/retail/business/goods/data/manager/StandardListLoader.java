/*
 * Rx Func0 that captures a list and a flag at construction and, when called, returns
 * queryLocalGoods(standardList, enabled) from the held GoodsManager, so the query runs at call
 * time.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func0;

public final class StandardListLoader implements Func0 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsManager repository;
    /**
     * Stored by reference; the query sees the list as it is when call runs, not as it was when the
     * loader was built.
     */
    private final List standardList;
    private final boolean enabled;

    public StandardListLoader(GoodsManager repository, List standardList, boolean enabled) {
        this.repository = repository;
        this.standardList = standardList;
        this.enabled = enabled;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "590f1e4d877d54433e6dd1826991709a", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "590f1e4d877d54433e6dd1826991709a", new Class[0], Object.class);
        }
        return repository.queryLocalGoods(standardList, enabled);
    }
}
