/*
 * Connects the custom keyboard's done key to the login screen. When done is pressed, it asks the
 * login handler given at construction to move focus along the supplied fields, unless a patch
 * registered in patchRedirect handles the call instead.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper;

public final class KeyboardDoneListener implements CustomKeyboardHelper.OnDoneListener {
    public static ChangeQuickRedirect patchRedirect;
    private final LoginActivity.LoginUiHandler callback;
    private final EditText[] editTexts;

    public KeyboardDoneListener(LoginActivity.LoginUiHandler callback, EditText[] editTexts) {
        this.callback = callback;
        this.editTexts = editTexts;
    }

    @Override
    public void onDone() {
        // PatchProxy checks whether a patch is installed for this method. If one is, the dispatch
        // runs it in place of the focus move below, so only one of the two branches ever runs.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4eab79c2ca390b6fb0295e2cce9852ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4eab79c2ca390b6fb0295e2cce9852ea", new Class[0], Void.TYPE);
        } else {
            // The constructor stored the caller's array reference, not a copy, so element changes
            // the caller makes later are seen here.
            callback.focusNextField(editTexts);
        }
    }
}
