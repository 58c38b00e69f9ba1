/*
 * Adapts a view click to ManualInputPayCodeDialog.onConfirmClick, passing the clicked view to the
 * dialog given at construction.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ManualInputPayCodeDialog dialog;

    public ConfirmClickListener(ManualInputPayCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A registered Robust patch takes over the click; otherwise the dialog handles the
        // confirm.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "732f61d6aba9d2fd5714050bd2772958", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "732f61d6aba9d2fd5714050bd2772958", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dialog.onConfirmClick(v);
    }
}
