/*
 * Forwards a click to the register activity's cancel handler and passes the clicked view on,
 * unless a patch registered in patchRedirect handles the click instead.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RegisterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final RegisterActivity registerActivity;

    public RegisterClickListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        // A patched body and the direct onCancelClick call are exclusive, so the activity's
        // handler is never also run when a patch handles the click.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "6cc48df1b652a757546f8c25dc16aaa1", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "6cc48df1b652a757546f8c25dc16aaa1", new Class[]{View.class}, Void.TYPE);
        } else {
            this.registerActivity.onCancelClick(v);
        }
    }
}
