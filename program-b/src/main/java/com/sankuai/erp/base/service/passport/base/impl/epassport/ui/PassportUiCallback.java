/*
 * Joins the AccountLoginHook base class with the PassportMarker type, which lets an instance be
 * passed to PassportController.setLoginHook. It adds no behaviour of its own: its constructor only
 * checks PatchProxy for a registered replacement and otherwise does nothing beyond the base
 * constructor.
 */
package com.sankuai.erp.base.service.passport.base.impl.epassport.ui;

import com.meituan.epassport.plugins.callbacks.AccountLoginHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.passport.base.interfaces.PassportMarker;

public class PassportUiCallback extends AccountLoginHook implements PassportMarker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PassportUiCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16708d08d9af691f014b7d564edae18e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16708d08d9af691f014b7d564edae18e", new Class[0], Void.TYPE);
            return;
        }
    }
}
