/*
 * Check step that verifies the passport session and, when asked to handle a failure, restarts
 * login. isPassed requires a token, a logged-in state and a company id matching the current brand.
 * isOptional forces a logout and a new login, then sets a flag that isInterrupting reports from
 * then on.
 */
package com.sankuai.erp.retail.business.check;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.retail.business.check.core.CheckItem;

public class LoginChecker implements CheckItem {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only by isOptional and never cleared here, so once a re-login has been started, this
     * instance keeps interrupting.
     */
    private boolean loginChecked;

    public LoginChecker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5ba02272c71117540eecfa4138246aae", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5ba02272c71117540eecfa4138246aae", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean isPassed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eebf21983fa7d74069e5d8100ec318a0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eebf21983fa7d74069e5d8100ec318a0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (!PassportManager.hasToken() || !PassportManager.isLoggedIn()) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so a missing company id still passes when
        // the brand is also null.
        if (!TextUtils.equals(PassportManager.getCompanyId(), BrandUtils.getBrand())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isOptional() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "19f00120daad1a1fc511f5626b1f8fcc", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "19f00120daad1a1fc511f5626b1f8fcc", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Logout runs before login, so the new login starts from a cleared session rather than the
        // current one.
        PassportManager.forceLogout();
        PassportManager.login();
        this.loginChecked = true;
        return false;
    }

    @Override
    public boolean isInterrupting() {
        return this.loginChecked;
    }

    @Override
    public String getMessage() {
        return "正在检查登录状态";
    }
}
