/*
 * Handles the outcome callbacks of a combined-pay refund made for one return order, holding that
 * order's return info and detail entities. The callbacks behave like those in RefundPayCallback,
 * except that onFailure prints a receipt through the presenter's printReceipt instead of finishing
 * a settlement. After that it toasts the pay-complete string.
 */
package com.ixsalia.report.onlinepay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.eleme.R;
import com.ixsalia.entity.ReturnOrderDetailEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.report.refund.CombinedPayCallBack;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.util.network.entity.LqkResponse;

class RefundRetryCallback implements CombinedPayCallBack {
    final OnlinePayPresenter3 presenter;

    final ReturnOrderInfoEntity sourceEntity;
    final ReturnOrderDetailEntity orderEntity;

    RefundRetryCallback(OnlinePayPresenter3 presenter, ReturnOrderInfoEntity sourceEntity, ReturnOrderDetailEntity orderEntity) {
        this.presenter = presenter;
        this.sourceEntity = sourceEntity;
        this.orderEntity = orderEntity;
    }

    @Override
    public void onSuccess2(@NonNull LqkResponse lqkResponse) {
        presenter.mView.hideProgress();
        // A null or empty message falls back to the pos_refund_pay_fail string.
        if (!TextUtils.isEmpty(lqkResponse.getMessage())) {
            ToastUtils.INSTANCE.showMessage(lqkResponse.getMessage());
        } else {
            ToastUtils.INSTANCE.showMessage(RootApplication.getAppResources().getString(R.string.pos_refund_pay_fail));
        }
    }

    @Override
    public void onFailure(@NonNull LqkResponse lqkResponse) {
        // Reuses the entities given at construction, so the receipt is for the same return order
        // this refund was started with.
        presenter.printReceipt(false, null, 1, sourceEntity, orderEntity);
        ToastUtils.INSTANCE.showMessage(RootApplication.getApplication().getString(R.string.pos_refund_pay_complete));
    }

    @Override
    public void onResult(@NonNull LqkResponse callBackResult, boolean isDialogShow) {
        // The progress indicator is hidden only when a dialog is reported as showing. A non-empty
        // message is still passed to toastMsg either way.
        if (isDialogShow) {
            presenter.mView.hideProgress();
        }
        if (!TextUtils.isEmpty(callBackResult.getMessage())) {
            presenter.mView.toastMsg(callBackResult.getMessage());
        }
    }

    @Override
    public void onOnlinePayResponse(@NonNull LqkResponse cloudServiceRefundOrder) {
    }
}
