/*
 * Handles the progress of an online-payment refund for a takeaway order. Failure cancels the
 * view's operation, shows the server message or a fallback text, and hides the loading indicator.
 * An in-progress reply is stored on the payment record with the value 4. Success first tells the
 * view and hides loading, then stores the value 5 and sends a report built from shop ID, order
 * type, method and return message. The report goes through reportRequest, and its reply arrives at
 * reportCallback.
 */
package com.ixsalia.takeaway;

import android.text.TextUtils;

import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.report.refund.NetworkCallBack;
import com.ixsalia.report.refund.OnlinePayCallBack;
import com.ixsalia.report.refund.RefundRequester;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

class RefundTaskCallback implements OnlinePayCallBack {
    final TakeOrderRepository repository;
    final PaymentRecord refundEntity;
    final TakeoutOperationCallback view;
    final String shopId;
    final TakeOrderEntity takeOrder;
    final String method;
    final RefundRequester reportRequest;
    final NetworkCallBack reportCallback;

    RefundTaskCallback(
            TakeOrderRepository repository,
            PaymentRecord refundEntity,
            TakeoutOperationCallback view,
            String shopId,
            TakeOrderEntity takeOrder,
            String method,
            RefundRequester reportRequest,
            NetworkCallBack reportCallback
    ) {
        this.repository = repository;
        this.refundEntity = refundEntity;
        this.view = view;
        this.shopId = shopId;
        this.takeOrder = takeOrder;
        this.method = method;
        this.reportRequest = reportRequest;
        this.reportCallback = reportCallback;
    }

    @Override
    public void onRefundFailed(@NotNull LqkResponse response) {
        view.onCancel();
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the generic
        // refund-failed string.
        if (!TextUtils.isEmpty(response.getMessage())) {
            view.showToast(response.getMessage());
        } else {
            view.showToast(repository.context.getString(R.string.pos_refund_pay_fail));
        }
        // Loading is hidden last, after the cancel and the toast.
        view.onLoadingChanged(false);
    }

    @Override
    public void onRefundSuccess(@NotNull LqkResponse response) {
        // The view shows success before the record is written and the report is sent; the report's
        // own outcome arrives later through reportCallback.
        view.onSuccess();
        view.onLoadingChanged(false);
        //退款完成
        repository.applyRefundResult(response, refundEntity, R.string.pos_refund_pay_complete, 5, view);
        HashMap<String,String> params = repository.buildRefundParams(shopId, takeOrder.getType(), method, takeOrder.getReturnMessage(), false, true);
        reportRequest.sendRequest(params, method, reportCallback);
    }

    @Override
    public void onRefunding(@NotNull LqkResponse response) {
        // Only the record changes here; the view's loading state and dialogs are left as they are.
        repository.applyRefundResult(response, refundEntity, R.string.takeout_refunding, 4, view);
    }
}
