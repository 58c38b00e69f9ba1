package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards cancel button clicks, with the clicked view, to NormalConfirmDialog.onCancelClick.
 */
public final class ConfirmDialogCancelClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final NormalConfirmDialog dialog;

    public ConfirmDialogCancelClickListener(NormalConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When a patch is installed for this handler, it takes the click instead.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6c7046966dc90e1a87404f89adec0687", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6c7046966dc90e1a87404f89adec0687", new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.onCancelClick(view);
        }
    }
}
