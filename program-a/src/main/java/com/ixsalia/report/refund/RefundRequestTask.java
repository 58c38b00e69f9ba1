/*
 * Sends a refund request for an order in the background and hands the parsed reply to an
 * OnlinePayCallBack on the main thread. The pay code and amount go through the pay-params builder
 * and are posted to the refund URL. onPostExecute then sorts the reply by "result" and "data".
 * Unlike the status tasks, it checks no HTTP code and reports a pending refund with code 203.
 */
package com.ixsalia.report.refund;

import android.os.AsyncTask;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.response.NetworkResponseEntity;
import com.ixsalia.util.toast.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class RefundRequestTask extends AsyncTask<Void, Void, NetworkResponseEntity<String>>{
    private final int payType;
    private final int channel;
    private int orderSource;
    private String mOrderNo;
    private String payCode;
    private double amount;
    private OnlinePayCallBack callback;

    public RefundRequestTask(String orderNo, String payCode, double amount, int payType,
                             int orderSource, int channel, OnlinePayCallBack callBack) {
        this.mOrderNo = orderNo;
        this.payCode = payCode;
        this.amount = amount;
        this.payType = payType;
        this.channel = channel;
        this.orderSource = orderSource;
        this.callback = callBack;
    }


    @Override
    protected void onPostExecute(NetworkResponseEntity<String> networkResponseEntity) {
        // Without a callback the reply is dropped, although the request has already been sent.
        if(callback == null) {
            return;
        }

        String response = networkResponseEntity.getBody();
        // An empty body gives a false flag with code 0 and no message, not the order-not-found
        // text that the status tasks use.
        if(StringUtils.isNull(response)){
            callback.onSuccess2( new LqkResponse(false,0, ""));
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            if(!json.has("result")){
                callback.onSuccess2( new LqkResponse(false,0,  ""));
                return;
            }

            if(json.get("result").toString().equals("true")){
                if("0".equals(String.valueOf(json.get("data")))){//正在退款
                    callback.onSuccess2( new LqkResponse(false, 203, json.getString("message")));
                }else if("1".equals(String.valueOf(json.get("data")))) {//退款成功
                    // A completed refund comes back through onFailure with a true flag.
                    callback.onFailure( new LqkResponse(true, 0, json.getString("message")));
                }else {//退款失败
                    callback.onSuccess2( new LqkResponse(false, StringUtils.parseInt(json.optString("msg_no")), json.getString("message")));
                }
            } else {//退款失败
                // getInt throws when msg_no is missing or not numeric. The catch block then
                // reports code 0 with no message in place of the server's message.
                callback.onSuccess2( new LqkResponse(false, json.getInt("msg_no"), json.getString("message")));
            }
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            callback.onSuccess2( new LqkResponse(false, 0, ""));
        }
    }

    @Override
    protected NetworkResponseEntity<String> doInBackground(Void... voids) {
        // The amount is passed to the builder as the double given to the constructor.
        HashMap<String, String> params = PayRequestBuilder.INSTANCE.buildPayParams(mOrderNo, payCode, amount, orderSource, payType, channel);
        return HttpUtil.sendRequest(ToastUtil.getRefundRequestUrl(), params);
    }
}
