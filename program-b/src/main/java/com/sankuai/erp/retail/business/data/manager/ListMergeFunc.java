/*
 * Merges lists: each list a stream emits is combined with the list captured at construction
 * through CartManager2.replaceCarts. Each instance keeps its own items reference, so no shared
 * instance is offered.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 合并读取的内容
 */
public final class ListMergeFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final List items;

    public ListMergeFunc(final List items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "5480a9cf058f31714c5c8c1ddb976b85", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "5480a9cf058f31714c5c8c1ddb976b85", new Class[]{Object.class}, Object.class);
        }
        // The captured list is always the first argument and the emitted one the second. The
        // emitted value must be a List or null, or the cast throws ClassCastException.
        return CartManager2.replaceCarts(items, (List) o);
    }
}
