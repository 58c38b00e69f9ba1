/*
 * Callback for TimeErrorDialogManager that passes the time-check result straight to
 * OriginalRefundPayViewModel.submitCart, so the view model decides what to do for either outcome.
 * Only the view model reference is stored.
 */
package com.sankuai.erp.retail.business.originalrefund;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.time.TimeErrorDialogManager;

/**
 * 时间检查结果回调
 */
public final class TimeToggleListener implements TimeErrorDialogManager.TimeErrorCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OriginalRefundPayViewModel viewModel;

    public TimeToggleListener(final OriginalRefundPayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(final boolean arg0) {
        // The boolean is boxed as a byte, 1 for true and 0 for false, because the patch hook takes
        // its arguments as objects.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(arg0 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "45bac03464bba3690c4d8dc821534bdd", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(arg0 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "45bac03464bba3690c4d8dc821534bdd", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            viewModel.submitCart(arg0);
        }
    }
}
