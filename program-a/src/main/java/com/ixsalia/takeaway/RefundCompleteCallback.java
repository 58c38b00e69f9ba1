/*
 * Tracks a refund for a takeaway order and sends a report request once it succeeds. A timeout
 * shows the request-timeout dialog, and any other result is stored on the payment record with the
 * value 4 and a refunding message. On success the record gets the value 5. Refund parameters are
 * then built from the shop ID, order type, method and return message, and reportRequest sends them
 * with reportCallback receiving the reply. A failed request shows the timeout dialog and then
 * cancels the view's operation.
 */
package com.ixsalia.takeaway;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.report.refund.NetworkCallBack;
import com.ixsalia.report.refund.PayResultCallBack;
import com.ixsalia.report.refund.RefundRequester;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 退款状态回调
 */
class RefundCompleteCallback implements PayResultCallBack {

    final TakeOrderRepository repository;
    final TakeoutOperationCallback view;
    final TakeOrderEntity takeOrder;
    final String method;
    final PaymentRecord refundEntity;
    /**
     * Used only to build the report parameters after success.
     */
    final String shopId;
    final RefundRequester reportRequest;
    /**
     * Receives the server reply to the report, so the chain continues there rather than in this
     * class.
     */
    final NetworkCallBack reportCallback;

    RefundCompleteCallback(
            TakeOrderRepository repository,
            TakeoutOperationCallback view,
            TakeOrderEntity takeOrder,
            String method,
            PaymentRecord refundEntity,
            String shopId,
            RefundRequester reportRequest,
            NetworkCallBack reportCallback
    ) {
        this.repository = repository;
        this.view = view;
        this.takeOrder = takeOrder;
        this.method = method;
        this.refundEntity = refundEntity;
        this.shopId = shopId;
        this.reportRequest = reportRequest;
        this.reportCallback = reportCallback;
    }


    @Override
    public void onResult(@NotNull LqkResponse response, boolean isTimeOut) {
        if (isTimeOut) {
            view.showTimeOutDialog(takeOrder, method, RootApplication.getAppResources().getString(R.string.pos_request_time));
        } else {
            repository.applyRefundResult(response, refundEntity, R.string.takeout_refunding, 4, view);
        }
    }

    @Override
    public void onRefundSuccess(@NotNull LqkResponse response) {
        //退款成功
        repository.applyRefundResult(response, refundEntity, R.string.pos_refund_pay_complete, 5, view);
        // The two flags are passed to buildRefundParams as false and then true, in that order.
        HashMap<String,String> params = repository.buildRefundParams(shopId, takeOrder.getType(), method, takeOrder.getReturnMessage(), false, true);
        reportRequest.sendRequest(params, method, reportCallback);
    }

    @Override
    public void onRefundFailed(@NotNull LqkResponse response) {
        //请求失败
        view.showTimeOutDialog(takeOrder, method, RootApplication.getAppResources().getString(R.string.pos_request_time));
        // A timeout in onResult only shows the dialog, while a failed request also cancels the
        // view's operation.
        view.onCancel();
    }

}
