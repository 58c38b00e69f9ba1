/*
 * Rx Func0 that captures six query parameters and, when called, passes them in order to the static
 * GoodsManager.queryGoodsPageLocal, returning its result; no manager instance is involved.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func0;

public final class StandardListQuery implements Func0 {
    public static ChangeQuickRedirect patchRedirect;

    private final List list;
    private final String name;
    /**
     * startTime and endTime are raw longs passed through untouched; no range check happens here.
     */
    private final long startTime;
    private final long endTime;
    /**
     * pageSize is forwarded as given, including zero or negative values.
     */
    private final int pageSize;
    private final boolean enabled;

    public StandardListQuery(List list, String name, long startTime, long endTime, int pageSize, boolean enabled) {
        this.list = list;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageSize = pageSize;
        this.enabled = enabled;
    }

    @Override
    public Object call() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3af52e7b69b227ed33e705fa43d69d36", 4611686018427387904L, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3af52e7b69b227ed33e705fa43d69d36", new Class[0], Object.class);
        }
        // The argument order must match queryGoodsPageLocal: list, name, start, end, page size,
        // flag.
        return GoodsManager.queryGoodsPageLocal(list, name, startTime, endTime, pageSize, enabled);
    }
}
