/*
 * Delivers each List emitted to this RxJava subscriber to BaseSearchFragment.showResults, together
 * with a boolean fixed at construction.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class SearchListConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseSearchFragment fragment;
    /**
     * Captured once by the constructor and passed on every call, so one consumer always reports
     * the same value.
     */
    private final boolean flag;

    public SearchListConsumer(BaseSearchFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "c1dfe215fffcd0412cca9a887038f15f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "c1dfe215fffcd0412cca9a887038f15f", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The raw List cast checks no element types; a non-List item throws ClassCastException.
        fragment.showResults(flag, (List) t);
    }
}
