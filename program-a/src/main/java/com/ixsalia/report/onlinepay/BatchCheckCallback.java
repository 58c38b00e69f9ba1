/*
 * Counts finished operations in a batch check over a list of orders. When the last one finishes,
 * it reloads the view's data, hides progress and toasts the check-success string. Only onSuccess
 * and onCancel advance the count; the other callbacks do nothing.
 */
package com.ixsalia.report.onlinepay;

import com.ixsalia.db.R;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.takeaway.TakeoutOperationCallback;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class BatchCheckCallback implements TakeoutOperationCallback {

    final OnlinePayPresenter3 presenter;

    /**
     * Being atomic, concurrent completions each get a distinct value, so at most one of them
     * equals the list size.
     */
    final AtomicInteger completedCount;
    final ArrayList orders;

    BatchCheckCallback(OnlinePayPresenter3 presenter, AtomicInteger completedCount, ArrayList orders) {
        this.presenter = presenter;
        this.completedCount = completedCount;
        this.orders = orders;
    }

    @Override
    public void showToast(String message) {
        // empty
    }

    @Override
    public void showTimeOutDialog(TakeOrderEntity takeOrderEntity, String permissionStatus, String openDeviceNo) {
        // empty
    }

    @Override
    public void onSuccess() {
        // With 3 orders, the third completion makes the count 3 and ends the batch. An empty list
        // never matches, because the first increment already gives 1.
        if (completedCount.incrementAndGet() == orders.size()) {
            presenter.mView.showAllDatas();
            presenter.mView.hideProgress();
            ToastUtils.INSTANCE.showStringRes(R.string.check_success);
        }
    }

    @Override
    public void onErrorCode(int errorCode) {
        // empty
    }

    @Override
    public void onCancel() {
        if (completedCount.incrementAndGet() == orders.size()) {
            presenter.mView.showAllDatas();
            presenter.mView.hideProgress();
            ToastUtils.INSTANCE.showStringRes(R.string.check_success);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // empty
    }
}
