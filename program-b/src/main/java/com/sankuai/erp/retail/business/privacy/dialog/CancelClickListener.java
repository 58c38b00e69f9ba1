/*
 * Forwards a tap to UserProtocolDialog.onCancelClick, which closes the dialog without signing.
 * initView attaches it to the close button. The final field keeps the dialog reachable for as long
 * as the view holds this listener.
 */
package com.sankuai.erp.retail.business.privacy.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserProtocolDialog dialog;

    public CancelClickListener(UserProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When a redirect is installed for onClick, the dialog's handler is not called at all.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "da88a5269ad42d07a6f23a4557823603", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "da88a5269ad42d07a6f23a4557823603", new Class[]{View.class}, Void.TYPE);
        } else {
            this.dialog.onCancelClick(view);
        }
    }
}
