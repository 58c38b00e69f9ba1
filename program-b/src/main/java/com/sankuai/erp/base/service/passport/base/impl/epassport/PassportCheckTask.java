/*
 * Runnable that calls logoutSdk on the AbsEPassportImpl fixed at construction, so the logout can
 * be handed to anything that runs Runnables. A null target makes run throw NullPointerException.
 */
package com.sankuai.erp.base.service.passport.base.impl.epassport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PassportCheckTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final AbsEPassportImpl target;

    public PassportCheckTask(AbsEPassportImpl bindTarget) {
        this.target = bindTarget;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d88de1b60fd70517e82327da0880e5d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d88de1b60fd70517e82327da0880e5d", new Class[0], Void.TYPE);
        } else {
            target.logoutSdk();
        }
    }
}
