/*
 * Turns a View click into a call to onTitleClick on the LoginActivity given to the constructor,
 * and passes the clicked view along. When a replacement is registered on changeQuickRedirect,
 * PatchProxy.accessDispatch handles the click and onTitleClick is not called.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginClickListener implements View.OnClickListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginActivity loginActivity;

    public LoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dd12c4d008c82dc75622100400157d6c", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dd12c4d008c82dc75622100400157d6c", new Class[]{View.class}, Void.TYPE);
        } else {
            this.loginActivity.onTitleClick(view);
        }
    }
}
