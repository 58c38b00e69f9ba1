/*
 * One-shot AsyncTask form of the refund status query. doInBackground sends the order and refund
 * numbers to the status URL off the main thread, and onPostExecute maps the reply onto the
 * PayResultCallBack on the main thread. A 404, an empty body, a missing "result" or a parse error
 * goes to onSuccess2 with a false flag. When result is "true", data "0" means the refund is still
 * running, "1" means success, and "-1" or any other value is a failure. The listener must be set
 * before the task finishes, or the result is dropped.
 */
package com.ixsalia.report.refund;

import android.os.AsyncTask;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.response.NetworkResponseEntity;
import com.ixsalia.util.toast.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 查询订单状态接口
 */
public class OrderStatusTask extends AsyncTask<Void, Void, NetworkResponseEntity<String>>{

    private int times = 0; //已经轮询次数

    private String mOrderNo; //流水号

    private String refundOrderNo; //退款流水号

    private int orderSource; //订单来源

    private final int payType;//支付方式
    private final int channel;

    PayResultCallBack listener;

    public OrderStatusTask(String orderNo, String refundOrderNo, int payType, int orderSource, int channel) {
        this.mOrderNo = orderNo;
        this.refundOrderNo = refundOrderNo;
        this.orderSource = orderSource;
        this.payType = payType;
        this.channel = channel;
    }

    @Override
    protected void onPostExecute(NetworkResponseEntity<String> networkResponseEntity) {
        if (listener == null) return;

        // A 404 is reported with code 40004 and an empty message.
        if (networkResponseEntity.getCode() == 404) {
            listener.onSuccess2( new LqkResponse(false, 40004 ,""));
            return;
        }

        String response = networkResponseEntity.getBody();
        if (StringUtils.isNull(response)) {
            // An empty body is reported with the localized order-not-found text.
            listener.onSuccess2( new LqkResponse(false, 0, RootApplication.getAppResources().getString(R.string.order_number_does_not_exist)));
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("result")) {
                listener.onSuccess2( new LqkResponse(false, 0, ""));
                return;
            }

            if (json.get("result").toString().equals("true")) {
                if ("0".equals(String.valueOf(json.get("data")))) {
                    listener.onResult(new LqkResponse(false, 303, json.getString("message")), times < 9 ? false : true);
                } else if ("-1".equals(String.valueOf(json.get("data")))) {
                    listener.onSuccess2( new LqkResponse(false, StringUtils.parseInt(json.optString("msg_no")), json.getString("message")));
                } else if ("1".equals(String.valueOf(json.get("data")))) {
                    // A completed refund is reported through onFailure with a true flag.
                    listener.onFailure(new LqkResponse(true, 0, json.getString("message")));
                }else {
                    listener.onSuccess2( new LqkResponse(false, 0, json.getString("message")));
                }
            } else {
                // A result other than "true" also carries msg_no, parsed through optString, where
                // the polling task passes 0.
                listener.onSuccess2( new LqkResponse(false, StringUtils.parseInt(json.optString("msg_no")), json.getString("message")));
            }
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            listener.onSuccess2( new LqkResponse(false, 0, ""));
        }
    }

    @Override
    protected NetworkResponseEntity<String> doInBackground(Void... voids) {
        // Runs on a worker thread and builds its parameters with the same refund-params builder as
        // the polling task.
        HashMap<String, String> params = PayRequestBuilder.INSTANCE.buildRefundParams(mOrderNo, refundOrderNo, orderSource, payType, channel);
        return HttpUtil.sendRequest(ToastUtil.getOrderStatusUrl(), params);
    }

    public void setListener(PayResultCallBack callBack){
        listener = callBack;
    }
}
