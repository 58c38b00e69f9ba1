/*
 * Turns one emitted List into an Observable of its elements by delegating to
 * ScalesManager.listToObservable. refreshScalesStatus uses the stateless shared INSTANCE in
 * flatMap, so the single list from getScalesList becomes one emission per scales, and each scales
 * is then mapped on its own.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

import java.util.List;

public final class ListToObservable implements Func1 {
    public static ChangeQuickRedirect quickRedirect;
    public static final Func1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "00d9cf982f6ffca7688cdae364e668a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "00d9cf982f6ffca7688cdae364e668a5", new Class[0], Void.TYPE);
            // If a patch takes over the static initializer, INSTANCE stays null.
            INSTANCE = null;
        } else {
            INSTANCE = new ListToObservable();
        }
    }

    @Override
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, "108eab8c66f4a6720f25f172af9c9c87", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, "108eab8c66f4a6720f25f172af9c9c87", new Class[]{Object.class}, Object.class);
        }
        return ScalesManager.listToObservable((List) obj);
    }
}
