/*
 * Rx Func1 that fixes name, time range and page size at construction and, for each incoming Long,
 * returns fetchGoodsPageLocal on the held GoodsManager with those values plus that Long as the
 * last argument.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class StandardQueryMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsManager repository;
    private final String name;
    private final long startTime;
    private final long endTime;
    /**
     * Forwarded unchanged on every call; only the incoming Long differs between calls.
     */
    private final int pageSize;

    public StandardQueryMapper(GoodsManager repository, String name, long startTime, long endTime, int pageSize) {
        this.repository = repository;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageSize = pageSize;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "0c036cb0171840efab5de99cb2d68545", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "0c036cb0171840efab5de99cb2d68545", new Class[]{Object.class}, Object.class);
        }
        // The emitted item is cast to Long; other types throw ClassCastException.
        return repository.fetchGoodsPageLocal(name, startTime, endTime, pageSize, (Long) o);
    }
}
