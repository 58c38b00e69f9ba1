/*
 * Receives the outcome of a refund status query for a takeaway order and passes it to the
 * repository and the view. A timed-out result or a failed request shows the request-timeout
 * dialog, which keeps the order and method. A result that is not a timeout is stored with the
 * value 4 and a pending message. A confirmed refund is stored with the value 5 and then reported
 * through repository.reportRefund.
 */
package com.ixsalia.takeaway;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.report.refund.PayResultCallBack;
import com.ixsalia.util.network.entity.LqkResponse;

import org.jetbrains.annotations.NotNull;

/**
 * 退款状态回调
 */
class PaymentStatusCallback implements PayResultCallBack {
    final TakeOrderRepository repository;
    final TakeoutOperationCallback view;
    final TakeOrderEntity takeOrder;
    final String method;
    /**
     * Payment record that every stored result is written to.
     */
    final PaymentRecord refundEntity;

    PaymentStatusCallback(
            TakeOrderRepository repository,
            TakeoutOperationCallback view,
            TakeOrderEntity takeOrder,
            String method,
            PaymentRecord refundEntity
    ) {
        this.repository = repository;
        this.view = view;
        this.takeOrder = takeOrder;
        this.method = method;
        this.refundEntity = refundEntity;
    }


    @Override
    public void onResult(@NotNull LqkResponse response, boolean isTimeout) {
        if (isTimeout) {
            view.showTimeOutDialog(takeOrder, method, RootApplication.getAppResources().getString(R.string.pos_request_time));
        } else {
            // Any result without a timeout lands here, including repeated checks, and each one
            // overwrites the record with the pending message.
            repository.applyRefundResult(response, refundEntity, R.string.pay_status_pending, 4, view);
        }
    }

    @Override
    public void onRefundSuccess(@NotNull LqkResponse response) {
        //成功
        repository.applyRefundResult(response, refundEntity, R.string.pos_refund_pay_complete, 5, view);
        // The report is sent only after the record holds the complete message and value 5.
        repository.reportRefund(takeOrder, method, refundEntity, view);
    }

    @Override
    public void onRefundFailed(@NotNull LqkResponse response) {
        //请求失败
        view.showTimeOutDialog(takeOrder, method, RootApplication.getAppResources().getString(R.string.pos_request_time));
    }
}
