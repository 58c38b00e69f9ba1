/*
 * Relays the steps of an order action to the presenter's view. Waiting changes toggle the progress
 * indicator on the main thread, dismissal toasts the refund-complete string, and completion clears
 * the presenter's timeIntervalHolder.
 */
package com.ixsalia.report.onlinepay;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.eleme.R;
import com.ixsalia.main.PosSettlementTask;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.report.transactiondetail.OrderActionView;
import com.ixsalia.util.toast.ToastUtils;

class ChainMemberCallback implements OrderActionView {
    final OnlinePayPresenter3 presenter;

    ChainMemberCallback(OnlinePayPresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showShopInfo(@NonNull PosSettlementTask task) {
        // empty
    }

    @Override
    public void noNetworkOnUseChainMember() {
    }

    @Override
    public void dismissDialog() {
        ToastUtils.INSTANCE.showMessage(RootApplication.getApplication().getString(R.string.pos_refund_pay_complete));
    }

    @Override
    public void onComplete() {
        // Setting this to null is the only presenter state that this class changes.
        presenter.timeIntervalHolder = null;
    }

    @Override
    public void showWaitingDialog(boolean show) {
        // runInMainThread makes the show or hide run on the main thread, whatever thread reports
        // the change.
        ThreadUtils.runInMainThread(() -> {
            if (show) {
                presenter.mView.showProgress();
            } else {
                presenter.mView.hideProgress();
            }
        });
    }
}
