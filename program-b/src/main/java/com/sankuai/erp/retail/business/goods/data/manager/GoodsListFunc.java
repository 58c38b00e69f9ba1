/*
 * Adapts a fixed keyword to an RxJava Func2 so two emitted values, a goods list and a Long, are
 * combined by GoodsManager.buildQueryResult into one result. The first value is cast to List and
 * the second to Long, so other types throw ClassCastException; a PatchProxy check runs first.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func2;

public final class GoodsListFunc implements Func2 {
    public static ChangeQuickRedirect patchRedirect;
    private final String keyword;

    public GoodsListFunc(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Object call(Object goodsList, Object value) {
        if (PatchProxy.isSupport(new Object[]{goodsList, value}, this, patchRedirect, false, "ff5738a75aa483517ffc99d85f0c9154", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{goodsList, value}, this, patchRedirect, false, "ff5738a75aa483517ffc99d85f0c9154", new Class[]{Object.class, Object.class}, Object.class);
        }
        return GoodsManager.buildQueryResult(this.keyword, (List) goodsList, (Long) value);
    }
}
