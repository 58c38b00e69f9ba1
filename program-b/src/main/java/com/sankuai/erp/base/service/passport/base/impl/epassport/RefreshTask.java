package com.sankuai.erp.base.service.passport.base.impl.epassport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that reloads the staff of the target fixed at construction. A null target makes run throw
 * NullPointerException.
 */
public final class RefreshTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final AbsEPassportImpl target;

    public RefreshTask(AbsEPassportImpl bindTarget) {
        target = bindTarget;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "036e41f36ec934c420c6830b161c362b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "036e41f36ec934c420c6830b161c362b", new Class[0], Void.TYPE);
        } else {
            target.loadStaff(null);
        }
    }
}
