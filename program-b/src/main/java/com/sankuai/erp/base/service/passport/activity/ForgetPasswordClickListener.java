/*
 * Turns a View click into a call to onForgetPasswordClick on the
 * LoginActivity.ForgetPasswordDialog given to the constructor, and passes the clicked view along.
 * The handler is fixed at construction. When a replacement is registered on changeQuickRedirect,
 * PatchProxy.accessDispatch runs instead and the handler is skipped.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginActivity.ForgetPasswordDialog handler;

    public ForgetPasswordClickListener(LoginActivity.ForgetPasswordDialog forgetPasswordDialog) {
        this.handler = forgetPasswordDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7fc64981e99efe4c708d8b0c1d8b523b", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7fc64981e99efe4c708d8b0c1d8b523b", new Class[]{View.class}, Void.TYPE);
        } else {
            this.handler.onForgetPasswordClick(view);
        }
    }
}
