/*
 * Forwards key events from a View to LoginActivity.onKey and returns its result, which tells the
 * View whether the key was consumed. When a replacement is registered on changeQuickRedirect, the
 * boolean comes from PatchProxy.accessDispatch and onKey is not called.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginKeyListener implements View.OnKeyListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginActivity loginActivity;

    public LoginKeyListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return PatchProxy.isSupport(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, "2b41ac79bae81081c23a436d58e16e40", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, "2b41ac79bae81081c23a436d58e16e40", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue() : this.loginActivity.onKey(view, i, keyEvent);
    }
}
