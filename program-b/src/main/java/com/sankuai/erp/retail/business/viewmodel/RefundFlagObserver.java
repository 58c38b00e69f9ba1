/*
 * Receives the outcome of a TimeErrorDialogManager time check and passes it to
 * RefundPayViewModel.onTimeChecked; onPaymentStart creates one per check.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.sankuai.erp.retail.business.time.TimeErrorDialogManager;

public final class RefundFlagObserver implements TimeErrorDialogManager.TimeErrorCallback {

    private final RefundPayViewModel viewModel;

    public RefundFlagObserver(RefundPayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(boolean isSuccess) {
        viewModel.onTimeChecked(isSuccess);
    }
}
