package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

/**
 * Stateless function that passes a List on to rx.Observable.from. All callers share one INSTANCE.
 */
public final class ListToObservableFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Func1 INSTANCE;

    static {
        // When a Robust patch handles static setup, INSTANCE stays unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4d58f21a50e4d055e82742eac7f6a942", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4d58f21a50e4d055e82742eac7f6a942", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ListToObservableFunc();
        }
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "87e9bdb222eea36723cc906a0ea899be", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "87e9bdb222eea36723cc906a0ea899be", new Class[]{Object.class}, Object.class);
        }
        // The input must be a List. Any other type throws a ClassCastException before rx.Observable.OnSubscribe is
        // reached.
        return rx.Observable.from((Iterable) (List) o);
    }
}
