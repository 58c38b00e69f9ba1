/*
 * Turns a View click into a call to onForgetAccountClick on the LoginActivity.ForgetPasswordDialog
 * given to the constructor, and passes the clicked view along. The handler is fixed at
 * construction. When a replacement is registered on changeQuickRedirect, PatchProxy.accessDispatch
 * runs instead and the handler is skipped.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ForgetAccountClickListener implements View.OnClickListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginActivity.ForgetPasswordDialog handler;

    public ForgetAccountClickListener(LoginActivity.ForgetPasswordDialog forgetPasswordDialog) {
        this.handler = forgetPasswordDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cae6ad23d507c7469026a20417b63e57", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cae6ad23d507c7469026a20417b63e57", new Class[]{View.class}, Void.TYPE);
        } else {
            this.handler.onForgetAccountClick(view);
        }
    }
}
