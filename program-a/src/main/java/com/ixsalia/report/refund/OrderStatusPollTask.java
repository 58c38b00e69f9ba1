/*
 * Timer-driven polling of a refund's status. Each run sends the order and refund numbers to the
 * status URL on the timer thread, counts the attempt, and maps the reply onto the
 * PayResultCallBack. A 404, an empty body, a body without "result", or a parse error ends in
 * onSuccess2 with a false flag. When result is "true" the reply branches on data, where "0" means
 * the refund is still running and "1" means it succeeded. The callback is reached only if a
 * listener was set before the run.
 */
package com.ixsalia.report.refund;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.response.NetworkResponseEntity;
import com.ixsalia.util.toast.StringUtils;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 轮询 查询订单状态接口
 */
public class OrderStatusPollTask extends TimerTask{

    /**
     * Incremented on every run, including runs with no listener, and compared with 9 to mark the
     * last poll.
     */
    private int times = 0; //已经轮询次数

    private String mOrderNo; //流水号

    private String refundOrderNo;//退款流水号

    private int orderSource; //订单来源

    private final int payType;//支付方式

    private final int channel;

    PayResultCallBack listener;

    public OrderStatusPollTask(String orderNo, String refundOrderNo, int payType, int orderSource, int channel) {
        this.mOrderNo = orderNo;
        this.refundOrderNo = refundOrderNo;
        this.orderSource = orderSource;
        this.payType = payType;
        this.channel = channel;
    }

    private NetworkResponseEntity<String> requestOrderStatus(){
        HashMap<String, String> params = PayRequestBuilder.INSTANCE.buildRefundParams(mOrderNo, refundOrderNo, orderSource, payType, channel);
        return HttpUtil.sendRequest(ToastUtil.getOrderStatusUrl(), params);
    }

    public void setListener(PayResultCallBack callBack){
        listener = callBack;
    }


    @Override
    public void run() {

        NetworkResponseEntity<String> networkResponseEntity = requestOrderStatus();
        // The request goes out before the listener check, so a run without a listener still
        // reaches the network.
        times++;

        if (listener == null) return;

        if (networkResponseEntity.getCode() == 404) {
            listener.onSuccess2( new LqkResponse(false, 40004 ,""));
            return;
        }

        String response = networkResponseEntity.getBody();
        if (StringUtils.isNull(response)) {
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
                if ("0".equals(String.valueOf(json.get("data")))) {//正在退款
                    // The flag becomes true from the ninth run: runs 1 to 8 pass false and run 9
                    // passes true, since times is incremented before this check.
                    listener.onResult(new LqkResponse(false, 303, json.getString("message")), times < 9 ? false : true);
                } else if ("1".equals(String.valueOf(json.get("data")))) {//退款成功
                    // A completed refund is reported through onFailure with a true flag.
                    listener.onFailure(new LqkResponse(true, 0, json.getString("message")));
                }else {//退款失败
                    // Any other data value counts as a failed refund, and msg_no, read through
                    // optString, becomes the code.
                    listener.onSuccess2( new LqkResponse(false, StringUtils.parseInt(json.optString("msg_no")), json.getString("message")));
                }
            } else {//退款失败
                listener.onSuccess2( new LqkResponse(false, 0, json.getString("message")));
            }
        } catch (Exception e) {
            // Also catches the JSONException thrown when "data" or "message" is missing.
            TrackLogger.INSTANCE.reportException(e);
            listener.onSuccess2( new LqkResponse(false, 0, ""));
        }
    }
}
