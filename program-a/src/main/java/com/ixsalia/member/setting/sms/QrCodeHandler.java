/*
 * Handles messages for the QR code payment dialog. What 4 carries an error map and ends in a
 * toast. What 10000 carries the server's QR code reply: the progress view gives way to the QR
 * image, and pay_url and trade_no are read from the message JSON. The trade number is stored on
 * the dialog, the code is drawn, and the status polling task is started.
 */
package com.ixsalia.member.setting.sms;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.payment.R;
import com.ixsalia.util.toast.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

class QrCodeHandler extends Handler {
    final QrCodePayDialog dialog;

    QrCodeHandler(QrCodePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4: // 二维码支付异常
                HashMap<String, Object> statusMap = (HashMap<String, Object>) msg.obj;
                // A map with result shows its message if present, else a generic error; a null map
                // or one without result shows the unusable message.
                if (statusMap != null && statusMap.containsKey("result")) {
                    boolean hasMessage = statusMap.containsKey("message");
                    ToastUtils.INSTANCE.showMessage((hasMessage ? (String) statusMap.get("message") : RootApplication.getApplication().getString(R.string.pos_query_server_is_error)));
                } else {
                    ToastUtils.INSTANCE.showStringRes(R.string.pos_can_not_use_normally);
                }
                break;

            case 10000: // 获取二维码
                dialog.ivPreProgress.setVisibility(View.GONE);
                dialog.iv_qrcode.setVisibility(View.VISIBLE);
                HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;
                try {
                    final JSONObject jsonResult = new JSONObject(resultMap.get("message") + "");
                    final String data = jsonResult.getString("pay_url");
                    dialog.tradeNo = jsonResult.getString("trade_no");
                    dialog.showQrCode(data);
                    dialog.queryTask.start();
                } catch (Exception e) {
                    TrackLogger.INSTANCE.reportException(e);
                    ToastUtils.INSTANCE.showStringRes(R.string.pay_log_msg_qrcode_request_parse_failed);
                }

                break;
            default:
                break;
        }
    }
}
