/*
 * Forwards a tap to UserProtocolDialog.onConfirmClick, which starts the sign request on the view
 * model and then dismisses the dialog. initView attaches it to the title view.
 */
package com.sankuai.erp.retail.business.privacy.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserProtocolDialog dialog;

    /**
     * Every forwarded click goes to this dialog. A null dialog makes onClick throw
     * NullPointerException.
     */
    public ConfirmClickListener(UserProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b39ac191ef336f8b6c5f34a9c8a56985", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b39ac191ef336f8b6c5f34a9c8a56985", new Class[]{View.class}, Void.TYPE);
        } else {
            this.dialog.onConfirmClick(view);
        }
    }
}
