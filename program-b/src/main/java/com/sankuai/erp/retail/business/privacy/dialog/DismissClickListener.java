/*
 * Forwards a tap to UserProtocolDialog.onDismissClick, which closes the dialog without calling
 * signProtocol. initView attaches it to the agree view.
 */
package com.sankuai.erp.retail.business.privacy.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserProtocolDialog dialog;

    public DismissClickListener(UserProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "08a743c569ddf1c41f958470c7399407", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "08a743c569ddf1c41f958470c7399407", new Class[]{View.class}, Void.TYPE);
        } else {
            // The clicked view is passed on unchanged. onDismissClick does not use it.
            this.dialog.onDismissClick(view);
        }
    }
}
