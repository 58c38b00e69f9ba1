package com.sankuai.erp.base.service.passport.base.impl.epassport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that reloads the staff of the target fixed at construction. A null target makes run throw
 * NullPointerException.
 */
public final class ReloadTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final AbsEPassportImpl mTarget;

    public ReloadTask(AbsEPassportImpl bindTarget) {
        this.mTarget = bindTarget;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8687332ca22e19a0dab933a0d7eaee6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8687332ca22e19a0dab933a0d7eaee6", new Class[0], Void.TYPE);
        } else {
            mTarget.loadStaff(null);
        }
    }
}
