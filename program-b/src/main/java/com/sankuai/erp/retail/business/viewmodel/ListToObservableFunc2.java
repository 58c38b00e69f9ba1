/*
 * RxJava 1 function that turns a List into an Observable emitting its elements one by one in list
 * order and then completing. A single shared instance is exposed as INSTANCE.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class ListToObservableFunc2 implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Func1 INSTANCE;

    static {
        // If a patch handles the static initialiser, INSTANCE is left null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4d5360e5cb981edbd18101a8d60aa05b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4d5360e5cb981edbd18101a8d60aa05b", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ListToObservableFunc2();
        }
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "09ba7ef5d2015a448ea3013b297821b5", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "09ba7ef5d2015a448ea3013b297821b5", new Class[]{Object.class}, Object.class);
        }
        // The input must be a List; any other type throws ClassCastException here. For example,
        // [a, b] emits a, then b, then completes, while an empty list completes without emitting.
        return Observable.from((Iterable) (List) o);
    }
}
