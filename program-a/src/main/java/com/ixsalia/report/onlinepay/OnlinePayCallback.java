/*
 * Relays the results of a takeout order operation to the presenter's view, which this callback
 * reaches through the presenter's mView.
 */
package com.ixsalia.report.onlinepay;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.takeaway.TakeoutCallbackHelper;
import com.ixsalia.takeaway.TakeoutOperationCallback;
import com.ixsalia.util.toast.ToastUtils;

class OnlinePayCallback implements TakeoutOperationCallback {
    final OnlinePayPresenter3 presenter;

    OnlinePayCallback(OnlinePayPresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        // Success detaches this callback from TakeoutCallbackHelper, while onCancel attaches it
        // again.
        TakeoutCallbackHelper.detachCallback(this);
    }

    @Override
    public void onErrorCode(int bizErrCode) {
        // An error code is not inspected. Every code reloads all data and hides progress, and the
        // timeout path shows the prompt before hiding progress.
        presenter.mView.showAllDatas();
        presenter.mView.hideProgress();
    }

    @Override
    public void showTimeOutDialog(TakeOrderEntity mOrder, String orderNo, String prompt) {
        presenter.mView.toastMsg(prompt);
        presenter.mView.hideProgress();
    }

    @Override
    public void showToast(String toastMsg) {
        // Uses the global toast directly rather than the view's toastMsg.
        ToastUtils.INSTANCE.showMessage(toastMsg);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            presenter.mView.showProgress();
        } else {
            presenter.mView.hideProgress();
        }
    }

    @Override
    public void onCancel() {
        TakeoutCallbackHelper.attachCallback(this);
    }
}
