/*
 * Handler that maps payment status messages, chosen by message.what, to temp-table updates and
 * print-callback calls on the payment dialog. Codes 1 and 4 report the order as saved by its order
 * number. Code 2 records a manual confirm and reports error 2. Code 3 records a manual cancel, and
 * 987654 shows and forwards the text in message.obj. Any other code does nothing.
 */
package com.ixsalia;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.payment.R;

class PayStatusHandler extends Handler {
    final PaymentDialog paymentDialog;

    PayStatusHandler(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (this.paymentDialog.printCallback != null) {
                    this.paymentDialog.printCallback.onSaveSuccess(this.paymentDialog.onlinePayEntity.getOrderNo());
                    return;
                }
                return;
            case 2:
                // Cases 2 and 3 use payTask without a null check, so a pay task must exist when
                // these messages arrive; the callback calls are skipped when printCallback is
                // null.
                this.paymentDialog.payTask.insertOrUpdateTempTable(0, this.paymentDialog.mContext.getString(R.string.pay_status_manual_confirm));
                if (this.paymentDialog.printCallback != null) {
                    this.paymentDialog.printCallback.onSaveError(2, "手动确认扣款");
                    return;
                }
                return;
            case 3:
                this.paymentDialog.payTask.insertOrUpdateTempTable(0, this.paymentDialog.mContext.getString(R.string.pay_status_manual_cancel));
                return;
            case 4:
                if (this.paymentDialog.printCallback != null) {
                    this.paymentDialog.printCallback.onSaveSuccess(this.paymentDialog.onlinePayEntity.getOrderNo());
                    return;
                }
                return;
            case 987654:
                // message.obj must be non-null here; its text is both shown to the user and passed
                // on with error code 987654.
                this.paymentDialog.showPayMessage(message.obj.toString());
                if (this.paymentDialog.printCallback != null) {
                    this.paymentDialog.printCallback.onSaveError(987654, message.obj.toString());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
