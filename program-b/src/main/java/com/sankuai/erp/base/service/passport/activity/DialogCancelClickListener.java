/*
 * Turns a View click into a call to onCancelClick on the LoginActivity.ForgetPasswordDialog given
 * to the constructor, and passes the clicked view along. The handler is fixed at construction. If
 * a replacement is registered on changeQuickRedirect, PatchProxy.accessDispatch runs instead and
 * the handler is not called.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogCancelClickListener implements View.OnClickListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginActivity.ForgetPasswordDialog handler;

    public DialogCancelClickListener(LoginActivity.ForgetPasswordDialog forgetPasswordDialog) {
        this.handler = forgetPasswordDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f5c7461beb3041022c1b6fabcd1b6f63", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f5c7461beb3041022c1b6fabcd1b6f63", new Class[]{View.class}, Void.TYPE);
        } else {
            this.handler.onCancelClick(view);
        }
    }
}
