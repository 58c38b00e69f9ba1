/*
 * Turns each emitted list into an rx.Observable that emits the list's elements one at a time. Used
 * with flatMap, a single list result becomes a stream of separate items. The function holds no
 * state, so one instance built in the static block is shared.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 列表转为Observable
 */
public final class ListToObservableFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Func1 instance;

    static {
        // When a Robust redirect claims this initializer, it runs in place of construction and
        // instance is left null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1f75b62d521d21347eb5748473a84dd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1f75b62d521d21347eb5748473a84dd0", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ListToObservableFunc();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call(Object o) {
        // A claimed call returns whatever the redirect produces, so the result then need not be an
        // Observable built from the list.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "b57b3e5e29b8e78d644f8f60eb3375f0", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "b57b3e5e29b8e78d644f8f60eb3375f0", new Class[]{Object.class}, Object.class);
        }
        // The cast to List selects the Iterable overload of rx.Observable.from. Any value that is not a List
        // throws ClassCastException here.
        return rx.Observable.from((Iterable) (List) o);
    }
}
