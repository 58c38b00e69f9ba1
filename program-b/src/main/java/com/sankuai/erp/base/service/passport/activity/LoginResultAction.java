/*
 * Passes each value emitted to this RxJava Action1 on to LoginActivity.onLoginCheckLoading.
 * Because of the cast, the value must be a Boolean or null; anything else throws
 * ClassCastException. A registered patch replaces this call entirely.
 */
package com.sankuai.erp.base.service.passport.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class LoginResultAction implements Action1 {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginActivity loginActivity;

    public LoginResultAction(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d582ce6bacc242a05c2aad629848863a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d582ce6bacc242a05c2aad629848863a", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.loginActivity.onLoginCheckLoading((Boolean) obj);
        }
    }
}
