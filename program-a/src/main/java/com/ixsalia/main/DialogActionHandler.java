package com.ixsalia.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.util.PayTypeSpecific;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.vip.R;

/**
 * Brings PosSettlementTask's results to the main thread and to its callback: 2 settled
 * (obj the settlement), 3 settled and done (arg1 1 prints the receipt), 4 the order could not be
 * uploaded (obj the reason; the cashier may settle again or give up), 5 the upload was refused
 * (data "respond"), 6 finished, 7 already paid and 8 already generated (obj the text).
 */
class DialogActionHandler extends Handler {

    final PosSettlementTask task;

    DialogActionHandler(PosSettlementTask task) {
        super(Looper.getMainLooper());
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PosSettlementTask.SettlementCallback callBack = task.callBack;
        switch (msg.what) {
            case 2: // MSG_SETTLE_SUCCESS
                if (callBack != null) {
                    PosActivitySettementEntity entity = (PosActivitySettementEntity) msg.obj;
                    callBack.onSettled(entity, isScanPayment(entity));
                }
                break;
            case 3: // MSG_SETTLE_DONE
                if (msg.arg1 == 1) {
                    task.print((PosActivitySettementEntity) msg.obj);
                }
                if (callBack != null) {
                    callBack.onPrint();
                }
                break;
            case 4: // MSG_SYNC_FAILED
                showSyncFailed(msg.obj == null ? "" : msg.obj.toString());
                break;
            case 5: // MSG_SETTLE_ERROR
                if (callBack != null) {
                    callBack.onMessage(responseMessage(msg.getData()));
                }
                break;
            case 6: // MSG_FINISH
                if (callBack != null) {
                    callBack.onFinish();
                }
                break;
            case 7: // MSG_ALREADY_PAID
            case 8: // MSG_ORDER_GENERATED
                if (callBack != null) {
                    callBack.onMessage(msg.obj == null ? "" : msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks whether to settle the order again (confirm: onCancel, which settles again) or to give
     * up (close: onRetry, which ends the waiting).
     */
    private void showSyncFailed(String reason) {
        PosSettlementTask.SettlementCallback callBack = task.callBack;
        if (task.progressDialog != null && task.progressDialog.isShowing()) {
            task.progressDialog.dismiss();
        }
        task.progressDialog = new ConfirmDialog(task.activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.onCancel();
                }
            }

            @Override
            public void onClose() {
                if (callBack != null) {
                    callBack.onRetry();
                }
            }
        });
        task.progressDialog.setMessage(TextUtils.isEmpty(reason) ? task.activity.getString(R.string.pos_sync_fail_by_network) : reason);
        task.progressDialog.setConfirmText(R.string.pay_retry);
        try {
            task.progressDialog.show();
        } catch (RuntimeException e) {
            // Not a window context (the task runs for the application): report the reason only.
            if (callBack != null) {
                callBack.onMessage(reason);
                callBack.onRetry();
            }
        }
    }

    private static String responseMessage(Bundle data) {
        String respond = data == null ? null : data.getString("respond");
        if (TextUtils.isEmpty(respond)) {
            return "";
        }
        try {
            return LqkResponse.Companion.parse(respond).getMessage();
        } catch (Exception e) {
            return respond;
        }
    }

    private static boolean isScanPayment(PosActivitySettementEntity entity) {
        if (entity == null || entity.payTypeList == null) {
            return false;
        }
        for (PosActivityPayTypeItem item : entity.payTypeList) {
            if (PayTypeSpecific.isValidPayTypeCode(item.payTypeID) && PayTypeSpecific.isQrOrBarcodeType(item.nSpareField1)) {
                return true;
            }
        }
        return false;
    }
}
