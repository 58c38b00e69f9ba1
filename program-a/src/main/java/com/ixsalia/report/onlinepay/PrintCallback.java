package com.ixsalia.report.onlinepay;

import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.main.PosControl;
import com.ixsalia.main.PosSettlementTask;

/**
 * Settlement callback for one order number and time. It prints the settled order and refreshes the
 * list.
 */
class PrintCallback implements PosSettlementTask.SettlementCallback {

    final OnlinePayPresenter3 presenter;

    final String orderNo;
    final long time;

    PrintCallback(OnlinePayPresenter3 presenter, String orderNo, long time) {
        this.presenter = presenter;
        this.orderNo = orderNo;
        this.time = time;
    }

    @Override
    public void onCancel() {
        // The upload-failed prompt's confirm (retry) calls settleOrder again with the same order
        // number and time.
        presenter.settleOrder(orderNo, time);
    }

    @Override
    public void onSettled(PosActivitySettementEntity settementEntity, boolean isScanPayment) {
        // Prints the settled order (the flag only tells a scan payment), then hides progress and
        // reloads the data.
        PosControl.print(settementEntity);
        presenter.mView.hideProgress();
        presenter.mView.showAllDatas();
    }

    @Override
    public void onMessage(String message) {
        // empty
    }

    @Override
    public void onPrint() {
        presenter.mView.hideProgress();
    }

    @Override
    public void onRetry() {
        // The upload-failed prompt closed: the waiting ends without settling again.
        presenter.mView.hideProgress();
    }

    @Override
    public void onFinish() {
        // empty
    }
}
