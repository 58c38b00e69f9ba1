/*
 * Checks, by repeated server queries, the status of an SMS purchase paid by QR code. request posts
 * the stored username and password with the dialog's trade number. parse turns the reply into
 * success, pending or failure. onSuccess notifies the dialog's pay listener, shows a toast and
 * closes the dialog, while onFail only shows the error text. The handler sets the dialog's trade
 * number before it starts this task, and shouldContinue ties the polling to the dialog still being
 * visible.
 */
package com.ixsalia.member.setting.sms;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.payment.R;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.PollResult;
import com.ixsalia.util.PollingTask;
import com.ixsalia.util.toast.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

class PayQueryCallback extends PollingTask {
    final QrCodePayDialog dialog;
    PayQueryCallback(QrCodePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldContinue() {
        // Once the dialog is dismissed, by success or by the user, this reports that polling
        // should stop.
        return dialog.isShowing();
    }

    @Override
    public void onFail(String error) {
        ToastUtils.INSTANCE.showMessage(error);
    }

    @Override
    public void onSuccess() {
        dialog.payListener.onSuccess();
        ToastUtils.INSTANCE.showStringRes(R.string.pay_log_msg_qrcode_pay_success);
        dialog.dismiss();
    }

    @Override
    public PollResult parse(String httpResult) {
        if (httpResult != null && !"".equals(httpResult)) {
            // A bare "-1" body is answered as "cannot be used normally" before any JSON parsing is
            // tried.
            if ("-1".equals(httpResult)) {
                /*不能正常使用*/
                return new PollResult.Fail(dialog.mContext.getString(R.string.pos_can_not_use_normally));
            }

            HashMap<String, Object> jsonHashMap = JsonUtils.jsonToMap(httpResult);
            // 0 未付款 1 支付成功，-1付款失败
            String payStatus = null;

            //服务器返回的
            Object message = jsonHashMap.get("message");
            // trade_status is read only when message is a JSON object; otherwise payStatus stays
            // null.
            if (message instanceof JSONObject) {
                payStatus = ((JSONObject) message).optString("trade_status", "");
            }

            // Only a result whose text form is exactly "TRUE" counts as a successful query;
            // otherwise a non-empty string message is shown, else a generic server error.
            if(!"TRUE".equals(String.valueOf(jsonHashMap.get("result")))) {
                //查询订单失败
                return new PollResult.Fail(
                        (message instanceof String && ! "".equals(message))
                                ? (String) message
                                : dialog.mContext.getString(R.string.pos_query_server_is_error));
            }

            // For example trade_status "1" means paid, "-1" failed, "0" not yet paid; null or any
            // other value falls to the generic error below.
            if ("1".equals(payStatus)) {
                //支付成功
                return PollResult.Success.INSTANCE;
            }

            if ("-1".equals(payStatus)) {
                //支付失败
                return new PollResult.Fail(dialog.mContext.getString(R.string.pos_alipay_pay_fails));
            }

            if ("0".equals(payStatus)) {
                //正在支付
                return PollResult.Pending.INSTANCE;
            }

            return new PollResult.Fail(dialog.mContext.getString(R.string.pos_query_server_is_error));
        }

        // A null or empty response is reported as a server query error.
        return new PollResult.Fail(dialog.mContext.getString(R.string.pos_query_server_is_error));
    }

    @Override
    public String request() {
        // Credentials are read from the preference manager on every request rather than held by
        // the task.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", RootApplication.getIxsaliaPreferenceManager().getUsername());
        params.put("trade_no", dialog.tradeNo);
        params.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
        return HttpUtil.post(ServerUrls.INSTANCE.querySmsPurchase(), dialog.mContext, params);
    }
}
