/*
 * Turns a List into an Observable that emits its elements, as an untyped Func1 suited to
 * flatMap-style operators. It has no state, so the static initializer builds one shared instance.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 将list转化成observable对象
 */
public final class ListToObservable implements Func1 {
    /**
     * A static hook passed to each PatchProxy.isSupport call in this class; nothing here assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Func1 instance;

    @Override
    public Object call(Object list) {
        // Observable.from emits the elements in list order and then completes, so an empty list
        // completes at once; an argument that is not a List throws ClassCastException.
        return PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "8d697a47f2751fd674928833d646853c", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "8d697a47f2751fd674928833d646853c", new Class[]{Object.class}, Object.class) : Observable.from((Iterable) ((List) list));
    }

    static {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "13a07d8f68f8f44493ba60e61a5b823b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "13a07d8f68f8f44493ba60e61a5b823b", new Class[0], Void.TYPE);
            instance = null;
        } else {
            // The single shared converter is created when the class is first initialized.
            instance = new ListToObservable();
        }
    }
}
