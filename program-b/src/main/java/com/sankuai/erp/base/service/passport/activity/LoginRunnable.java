/*
 * A Runnable whose run delegates to resetClickCount on the LoginActivity given to the constructor.
 * Being a Runnable, it can be posted to a Handler or a view. A registered patch replaces the call.
 */
package com.sankuai.erp.base.service.passport.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginRunnable implements Runnable {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginActivity loginActivity;

    public LoginRunnable(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bee54b46911caf36971faac5aa946ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bee54b46911caf36971faac5aa946ff", new Class[0], Void.TYPE);
        } else {
            this.loginActivity.resetClickCount();
        }
    }
}
