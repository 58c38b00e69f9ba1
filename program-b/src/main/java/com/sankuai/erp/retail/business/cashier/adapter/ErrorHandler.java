/*
 * Turns a failed category load into the toast from CategoryAdapter.onLoadError. A single shared
 * instance, INSTANCE, is built in the static block, and CategoryAdapter's constructor passes it as
 * the error callback of its subscription.
 */
package com.sankuai.erp.retail.business.cashier.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorHandler implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "c990441bae7cf5866df81a87d8caa616", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "c990441bae7cf5866df81a87d8caa616", new Class[]{Object.class}, Void.TYPE);
        } else {
            // RxJava hands error callbacks a Throwable, so the cast from Object holds when this is
            // used as an onError action.
            CategoryAdapter.onLoadError((Throwable) o);
        }
    }

    /**
     * Assigned in the static block below when the class is first loaded.
     */
    public static rx.functions.Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5a89ce20ae98b24f366aca597dcbc4f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5a89ce20ae98b24f366aca597dcbc4f0", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ErrorHandler();
        }
    }
}
