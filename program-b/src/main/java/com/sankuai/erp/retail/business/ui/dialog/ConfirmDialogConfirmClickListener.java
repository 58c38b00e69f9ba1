package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards confirm button clicks, with the clicked view, to NormalConfirmDialog.onConfirmClick.
 */
public final class ConfirmDialogConfirmClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final NormalConfirmDialog dialog;

    public ConfirmDialogConfirmClickListener(NormalConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When a patch is installed for this handler, it takes the click instead.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7aa337c10fb3c173ae58b943b8cc4659", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7aa337c10fb3c173ae58b943b8cc4659", new Class[]{View.class}, Void.TYPE);
        } else {
            dialog.onConfirmClick(view);
        }
    }
}
