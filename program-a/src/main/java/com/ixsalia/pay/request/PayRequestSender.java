/*
 * Sends one pay request and hands its raw result to a callback. With a network it posts once, or
 * up to three times for bar-code requests when retry is enabled in the config. Without a network
 * it logs, tracks and reports the result "-1".
 */
package com.ixsalia.pay.request;

import android.content.Context;

import com.ixsalia.config.AppConfig;
import com.ixsalia.log.LogUtils;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.payment.R;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.response.NetworkResponseEntity;

import java.util.HashMap;

public class PayRequestSender {

    /**
     * synchronized makes concurrent callers on one instance wait, so their requests run one after
     * another.
     */
    public synchronized void sendRequest(Context context, HashMap<String, String> params, String reqUrl, long tradePayAmount, PayResultCallback callback) {
        String resultData;
        boolean isCompressEncrypt = false;
        int requestCount = 0;
        if (NetworkUtil.isNetworkAvailable(context)) {

            // The retry path needs both the config switch and a URL that contains the bar-code
            // path; every other request takes the single postRequest call.
            if (AppConfig.getInstance().isPayRequestRetryEnabled()
                    && reqUrl.contains(ServerUrls.INSTANCE.payBarcode())) {
                isCompressEncrypt = true;
            } else {
                isCompressEncrypt = false;
            }
            if(isCompressEncrypt) {
                // 最多请求 3 次
                boolean existResultRecord = false;
                // Trace: empty bodies with a non-409 code raise requestCount to 1, 2 and then 3,
                // and the loop stops and passes the last body on; a usable body or a 409 ends the
                // loop at once.
                do {
                    NetworkResponseEntity<String> netRsp = HttpUtil.post(reqUrl, params, true);
                    resultData = netRsp.getBody();
                    if (StringUtils.isNull(resultData) || resultData.equals("-1")) {
                        if (netRsp.getCode() == 409) {
                            existResultRecord = true;
                            // 409 视为请求成功
                            resultData = "{\"message\":\"请求成功\",\"msg_no\":1,\"result\":true,\"data\":\"0\"}";
                        } else {
                            requestCount ++;
                        }
                    } else {
                        existResultRecord = true;
                    }
                    TrackLogger.INSTANCE.trackInfoLog("sendRequestToAlipay", reqUrl + "-> " + netRsp.toString());
                } while (!existResultRecord && requestCount < 3);
            } else {
                NetworkResponseEntity<String> netRsp = HttpUtil.postRequest(reqUrl, params);
                resultData = netRsp.getBody();
            }
        } else {
            long start = System.currentTimeMillis();
            long now_time = start;
            // now_time is added to params, so the same map given to the tracker and to the
            // callback carries it.
            params.put("now_time", now_time + "");
            LogUtils.appendLog(R.string.pay_log_tag_network_request, R.string.pay_log_msg_network_unavailable_return_error);
            resultData = "-1";
            trackPayRequest(reqUrl, start, params, resultData);
        }
        // Runs once on every path, including offline; the trade number comes from params and is
        // null when out_trade_no is absent.
        callback.onPayResult(resultData, params.get("out_trade_no"), tradePayAmount);
    }

    private void trackPayRequest(String reqUrl, long start, HashMap<String, String> params, String resultData) {
        TrackLogger.INSTANCE.trackOnlinePayRequest(start, System.currentTimeMillis(), params, reqUrl, resultData, 0L, 0L, 0);
    }
}
