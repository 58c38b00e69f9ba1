/*
 * Returns an Observable that emits each element of a given list in iteration order, the shape an
 * Rx flatMap step expects from its function. Both the static setup and call consult PatchProxy
 * first.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

/**
 * Shared mapper that hands a List, as an Iterable, to rx.Observable.from. instance is null when a patch ran
 * class setup.
 */
public final class ListToObservableMapper implements Func1 {

    public static final Func1 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "deebf6b2bd65808f1192083bdfb4ed03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "deebf6b2bd65808f1192083bdfb4ed03", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ListToObservableMapper();
        }
    }

    @Override
    public Object call(Object ts) {
        // A value that is not a List fails the cast with ClassCastException; an empty list gives
        // an Observable that completes without emitting anything.
        return PatchProxy.isSupport(new Object[]{ts}, this, changeQuickRedirect, false, "4bf136a2b81c69f0d0c0ab8e93b855be", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{ts}, this, changeQuickRedirect, false, "4bf136a2b81c69f0d0c0ab8e93b855be", new Class[]{Object.class}, Object.class) : rx.Observable.from((Iterable) (List) ts);
    }
}
