/*
 * Handles the reply to a refund request for an online payment on a takeaway order. A reply with
 * its success flag set stores the request-succeeded message on the payment record with the value
 * 3. It then asks the repository to query the refund result under the "wxRefund" key and the order
 * ID. Otherwise, and on every onSuccess2 call, a request-failed dialog is shown with the order and
 * method.
 */
package com.ixsalia.takeaway;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.report.refund.NetworkCallBack;
import com.ixsalia.util.network.entity.LqkResponse;

import org.jetbrains.annotations.NotNull;

/**
 * 线上支付退款回调
 */
class WxRefundRequestCallback implements NetworkCallBack {
    final TakeOrderRepository repository;
    final PaymentRecord refundEntity;
    final TakeoutOperationCallback view;
    final TakeOrderEntity takeOrder;
    final String method;

    WxRefundRequestCallback(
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
        view.showTimeOutDialog(takeOrder, method, RootApplication.getAppResources().getString(R.string.request_for_refund_failed));
    }

    @Override
    public void onFailure(@NotNull LqkResponse response) {
        if (response.getIsSuccess()) {
            // Unlike the other refund callbacks, this passes the message as resolved text through
            // applyRefundRequestResult rather than as a resource ID.
            repository.applyRefundRequestResult(response, refundEntity, RootApplication.getAppResources().getString(R.string.refund_request_succeeded), 3, view);
            // The status query starts only after the record holds the request result, and its
            // outcome reaches the same view passed here.
            repository.queryRefundResult(takeOrder, "wxRefund", takeOrder.getId(), refundEntity, view);
        } else {
            view.showTimeOutDialog(takeOrder, method, RootApplication.getAppResources().getString(R.string.request_for_refund_failed));
        }
    }
}
