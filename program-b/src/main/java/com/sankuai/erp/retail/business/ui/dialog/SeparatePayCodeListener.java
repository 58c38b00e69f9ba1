/*
 * Receives the pay-code confirmation from the manual-input dialog and passes the PayItemViewModel
 * back to a SeparatePayDialog's handleResult, which rebinds and reshows that dialog.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public final class SeparatePayCodeListener implements MemberManualInputPayCodeDialog.MemberPayCodeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final SeparatePayDialog manualInputDialog;

    public SeparatePayCodeListener(SeparatePayDialog manualInputDialog) {
        this.manualInputDialog = manualInputDialog;
    }

    @Override
    public void onPayCodeConfirmed(PayItemViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "835aa44b55baecfb668b68e82f3bac78", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "835aa44b55baecfb668b68e82f3bac78", new Class[]{PayItemViewModel.class}, Void.TYPE);
        } else {
            // SeparatePayDialog.onOverLimit builds one of these around itself each time it shows
            // the manual dialog, so a confirmation returns to the dialog that opened it.
            manualInputDialog.handleResult(viewModel);
        }
    }
}
