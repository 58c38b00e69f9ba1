/*
 * Handles the server reply to a refund sent back to the original payment account of a takeaway
 * order. A reply with its success flag set stores the result on the payment record with the value
 * 6 and a success message, then ends the refund flow through the repository. Any other reply shows
 * the retry dialog for the same order and method.
 */
package com.ixsalia.takeaway;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.report.refund.NetworkCallBack;
import com.ixsalia.util.network.entity.LqkResponse;

import org.jetbrains.annotations.NotNull;

class OriginalAccountRefundCallback implements NetworkCallBack {
    final TakeOrderRepository repository;
    final PaymentRecord refundEntity;
    final TakeoutOperationCallback view;
    final TakeOrderEntity takeOrder;
    final String method;

    OriginalAccountRefundCallback(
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
        // Each call here shows the retry dialog; the response is read only in onFailure, which
        // checks the success flag itself.
        view.showTimeOutDialog(takeOrder, method, RootApplication.getAppResources().getString(R.string.refund_failed_please_try_again));
    }

    @Override
    public void onFailure(@NotNull LqkResponse response) {
        if (response.getIsSuccess()) {
            repository.applyRefundResult(response, refundEntity, R.string.rejection_success_refunded_to_the_original_payment_account, 6, view);

            // finishRefund runs after applyRefundResult, so the record already holds the new
            // result when the flow ends.
            repository.finishRefund(view);
        } else {
            view.showTimeOutDialog(takeOrder, method, RootApplication.getAppResources().getString(R.string.refund_failed_please_try_again));
        }
    }
}
