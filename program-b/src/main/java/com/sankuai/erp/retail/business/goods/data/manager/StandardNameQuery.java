/*
 * Rx Func0 that holds a list and a name and, when called, returns the static
 * GoodsManager.countGoodsLocal result for them, deferring the count until call time.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func0;

public final class StandardNameQuery implements Func0 {
    public static ChangeQuickRedirect patchRedirect;

    private final List list;
    /**
     * May be null; it is forwarded as is.
     */
    private final String name;

    public StandardNameQuery(List list, String name) {
        this.list = list;
        this.name = name;
    }

    @Override
    public Object call() {
        // A redirect for this method returns its dispatched value instead of the count.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2561f988b278140fb9d07d97417b8efc", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2561f988b278140fb9d07d97417b8efc", new Class[0], Object.class);
        }
        return GoodsManager.countGoodsLocal(list, name);
    }
}
