/*
 * Takeout operation callback that holds a TakeOrderRetry and manages its own registration with
 * TakeoutCallbackHelper; only cancel and success do anything.
 */
package com.ixsalia.report.onlinepay;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.takeaway.TakeoutCallbackHelper;
import com.ixsalia.takeaway.TakeoutOperationCallback;

/**
 * 外卖处理回调
 */
class TakeawayCallback implements TakeoutOperationCallback {
    final TakeOrderRetry retry;

    TakeawayCallback(TakeOrderRetry retry) {
        this.retry = retry;
    }

    @Override
    public void onCancel() {
        // On cancel, the callback attaches itself to the helper again.
        TakeoutCallbackHelper.attachCallback(this);
    }

    @Override
    public void showTimeOutDialog(TakeOrderEntity takeoutOrderEntity, String phoneNumber, String additionalMessage) {
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void onSuccess() {
        // On success, the callback detaches itself, which ends its registration.
        TakeoutCallbackHelper.detachCallback(this);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onErrorCode(int errorCode) {
    }
}
