/*
 * Rx mapping function that turns a List into an Observable emitting its elements one at a time, in
 * the list's iteration order; the stateless INSTANCE can be shared.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

public final class ListToObservable2 implements Func1<Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Func1 INSTANCE = new ListToObservable2();

    @Override
    public Object call(Object object) {
        Object[] params = {object};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "16bb067ea5a17250cc2e002732a4a2ae", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "16bb067ea5a17250cc2e002732a4a2ae", new Class[]{Object.class}, Object.class);
        }
        // The argument must be a List; anything else fails the cast with ClassCastException before
        // any Observable is built.
        return rx.Observable.from((Iterable) (List) object);
    }
}
