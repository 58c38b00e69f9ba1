/*
 * Handles the reply to rejecting a takeaway order along with its refund. A reply with its success
 * flag set stores the value 6 and a rejection-success message on the payment record. The view then
 * gets error code -1, a success signal and loading turned off. Other replies, and every onSuccess2
 * call, show the retry dialog and cancel the view's operation.
 */
package com.ixsalia.takeaway;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.report.refund.NetworkCallBack;
import com.ixsalia.util.network.entity.LqkResponse;

import org.jetbrains.annotations.NotNull;

class RejectionCallback implements NetworkCallBack {
    final TakeOrderRepository repository;
    final PaymentRecord refundEntity;
    final TakeoutOperationCallback view;
    final TakeOrderEntity takeOrder;
    final String method;

    RejectionCallback(
            TakeOrderRepository repository,
            PaymentRecord refundEntity,
            TakeoutOperationCallback view,
            TakeOrderEntity takeOrder,
            String method
    ) {
        this.repository = repository;
        this.refundEntity = refundEntity;
        this.view = view;
        this.takeOrder = takeOrder;
        this.method = method;
    }

    @Override
    public void onSuccess2(@NotNull LqkResponse response) {
        // The response is not inspected here; the success check happens only in onFailure.
        view.showTimeOutDialog(takeOrder, method, RootApplication.getAppResources().getString(R.string.refund_failed_please_try_again));
        view.onCancel();
    }

    @Override
    public void onFailure(@NotNull LqkResponse response) {
        if (response.getIsSuccess()) {
            repository.applyRefundResult(response, refundEntity, R.string.rejection_success, 6, view);
            view.onErrorCode(-1);
            view.onSuccess();
            // Loading is turned off only on this path; the failure paths call onCancel instead.
            view.onLoadingChanged(false);
        } else {
            view.showTimeOutDialog(takeOrder, method, RootApplication.getAppResources().getString(R.string.refund_failed_please_try_again));
            view.onCancel();
        }
    }
}
