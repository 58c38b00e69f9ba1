/*
 * Supplies a shared, stateless RxJava action that writes each Throwable it gets to
 * Logger.logError; INSTANCE is the object callers pass, and it is built once when the class is
 * initialized.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ChooseGoodsErrorLogger implements rx.functions.Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in the static block below; since the action keeps no state, one object serves every
     * subscription.
     */
    public static final rx.functions.Action1 INSTANCE;

    static {
        // The static initializer also goes through PatchProxy: INSTANCE is created only when no
        // patch claims the initializer, and as a final field it must be assigned on both branches.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6d4add4c0a4dac1cd2af642259087e10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6d4add4c0a4dac1cd2af642259087e10", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ChooseGoodsErrorLogger();
        }
    }

    public ChooseGoodsErrorLogger() {
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "7287743f359a07bf7b5b9721766575d3", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "7287743f359a07bf7b5b9721766575d3", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The parameter is typed Object to fit Action1<Object>, so an item that is not a
            // Throwable throws ClassCastException here.
            Logger.logError((Throwable) o);
        }
    }
}
