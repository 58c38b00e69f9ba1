/*
 * Sends the payment platform's HTTP requests for one merchant and turns each raw response string
 * into a typed result for a PayCallback. Each instance keeps the four credentials it was created
 * with and passes them on every call. The host is one static value shared by all instances and
 * read as each request is built. Every public request method builds an OkHttp Call through
 * NetworkClient and enqueues it. A success body is parsed with JsonUtils, and a parse exception or
 * null result becomes onFailure, so each call answers with one typed success or one failure.
 * Loaded payment types are also cached in SharedPreferences under the merchant id, and pay may
 * fetch a trade number before submitting.
 */
package com.sankuai.erp.component.erppay.pay.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.erp.component.erppay.pay.bean.ErpPayHost;
import com.sankuai.erp.component.erppay.pay.bean.PayBean;
import com.sankuai.erp.component.erppay.pay.bean.PayResult;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.component.erppay.pay.bean.RefundBean;
import com.sankuai.erp.component.erppay.pay.bean.RefundResult;
import com.sankuai.erp.component.erppay.pay.interf.PayCallback;
import erp.sankuai.com.component.erppay.plantform.interf.ResponseCallback;
import erp.sankuai.com.component.erppay.plantform.network.NetworkClient;
import erp.sankuai.com.component.erppay.plantform.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * SDK的关键入口类,用于请求处理
 */
public final class PayApi {

    /**
     * Static, so setHost changes it for every instance, including ones created earlier. A request
     * that is already built keeps its URL, because the host is concatenated when sendRequest or
     * sendSimpleRequest runs.
     */
    private static String host = ErpPayHost.OnLine.getHost();

    /**
     * Credentials handed to NetworkClient with every request; deviceId is null when PayService is
     * created through its three-argument factory.
     */
    private String appKey;
    private String appSecret;
    private String merchantId;
    private String deviceId;

    /**
     * 构造函数
     *
     * @param appKey     appKey
     * @param appSecret  appSecret
     * @param merchantId merchantId
     * @param deviceId   deviceId
     */
    private PayApi(String appKey, String appSecret, String merchantId, String deviceId) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.merchantId = merchantId;
        this.deviceId = deviceId;
    }

    /**
     * Package-private, so instances are made inside this package, as PayService.create does.
     */
    static PayApi create(String appKey, String appSecret, String merchantId, String deviceId) {
        return new PayApi(appKey, appSecret, merchantId, deviceId);
    }

    /**
     * 加载可用支付方式
     */
    public void loadPayTypes(final PayCallback<List<PayType>> callback) {

        sendSimpleRequest("/api/config/payTypes/v2")
                .enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A null callback does not stop the request, only the result is dropped.
                        // Because this return comes first, nothing is cached either.
                        if (callback == null) {
                            return;
                        }

                        List<PayType> payTypes = null;
                        try {
                            // A parse exception is swallowed so it reaches the null check below
                            // and becomes failure 4097 instead of leaving onSuccess.
                            payTypes = JsonUtils.fromJsonList(response, PayType.class);
                        } catch (Exception ignored) {
                        }
                        if (payTypes == null) {
                            callback.onFailure(4097, "数据异常");
                        } else {
                            // Stores the raw response string, not the parsed list, under the
                            // merchant id key; getCachedPayTypes parses it again on read.
                            saveCachedPayTypes(merchantId, response);// 失败不缓存,防止缓存错误的对象类型
                            callback.onSuccess(payTypes);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取流水单号
     *
     * @param callback 回调,成功返回流水单号
     */
    public void fetchTradeNo(final PayCallback<Long> callback) {

        sendSimpleRequest("/api/trade/tradeno")
                .enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback == null) {
                            return;
                        }
                        // 0 marks an unusable number. A body such as "12345" parses to 12345 and
                        // succeeds. An empty, null or non-numeric body throws, stays 0 and is
                        // reported as 4098, and so is a body of exactly "0".
                        long tradeNo = 0;
                        try {
                            tradeNo = Long.parseLong(response);
                        }
                        catch (NumberFormatException ignored) {
                        }

                        if (tradeNo == 0) {
                            callback.onFailure(4098, "流水号生成异常");
                        } else {
                            callback.onSuccess(tradeNo);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 发起微支付请求
     */
    public void pay(final PayBean bean, final PayCallback<PayResult> callback) {
        // A nonzero tradeno is used as given. With 0, a trade number is fetched first, written
        // into the caller's bean in place, and the same bean is then submitted. If that fetch
        // fails, the failure is forwarded and no micropay request is sent.
        if (bean.getTradeno() != 0)
        { // 已有流水号的情况
            submitMicropay(bean, callback);
        } else {
            fetchTradeNo(new PayCallback<Long>() {
                @Override
                public void onSuccess(Long response) {
                    onTradeNo(response);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (callback == null) {
                        return;
                    }
                    callback.onFailure(errorCode, errorMsg);
                }

                // Not part of PayCallback; it is reached only through onSuccess above.
                public void onTradeNo(Long tradeNo) {
                    bean.setTradeno(tradeNo);
                    submitMicropay(bean, callback);
                }
            });
        }
    }

    private void submitMicropay(final PayBean bean, final PayCallback<PayResult> callback) {

        // The whole bean, including any trade number set by pay, becomes the JSON body of the
        // POST.
        String jsonStr = JsonUtils.toJson(bean);
        sendRequest("/api/trade/micropay", "POST", jsonStr)
                .enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback == null) {
                            return;
                        }

                        PayResult payResult = null;
                        try {
                            payResult = JsonUtils.fromJson(response, PayResult.class);// 解析异常捕获
                        } catch (Exception ignored) {
                        }

                        // Parse exceptions and a null parse result both end here as failure 4097,
                        // so the caller never receives a null PayResult.
                        if (payResult == null) {
                            callback.onFailure(4097, "数据异常");
                        } else {
                            callback.onSuccess(payResult);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 查询交易结果
     */
    public void query(String tradeNo, final PayCallback<PayResult> callback) {
        // The trade number goes in the data argument as a plain string: tradeNo "1001" is sent as
        // tradeno=1001, and a null tradeNo gives tradeno=null.
        sendRequest("/api/trade/query", "GET", "tradeno=" + tradeNo)
                .enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback == null) {
                            return;
                        }

                        PayResult payResult = null;
                        try {
                            payResult = JsonUtils.fromJson(response, PayResult.class);// 解析异常捕获
                        } catch (Exception ignored) {
                        }

                        if (payResult == null) {
                            callback.onFailure(4097, "数据异常");
                        } else {
                            callback.onSuccess(payResult);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 发起撤销|退款请求
     */
    public void refund(RefundBean bean, final PayCallback<RefundResult> callback) {

        String jsonStr = JsonUtils.toJson(bean);
        // Refunds go out as a PUT whose JSON body is the serialized RefundBean, and the reply is
        // parsed into RefundResult the same way payment results are.
        sendRequest("/api/trade/reverseOrRefund", "PUT", jsonStr)
                .enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback == null) {
                            return;
                        }

                        RefundResult payResult = null;
                        try {
                            payResult = JsonUtils.fromJson(response, RefundResult.class);// 解析异常捕获
                        } catch (Exception ignored) {
                        }

                        if (payResult == null) {
                            callback.onFailure(4097, "数据异常");
                        } else {
                            callback.onSuccess(payResult);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取缓存的支付方式
     *
     * @param merchantId 商家id
     * @return 返回[]或有数据的list
     */
    static List<PayType> getCachedPayTypes(String merchantId) {
        // Any exception while reading preferences or parsing yields a new empty list. Otherwise,
        // whatever fromJsonList returns is passed back as is, whether it parsed the stored string
        // or the empty default used when the merchant has no entry.
        try {
            SharedPreferences sp = getPrefs();
            String jsonStr = sp.getString(merchantId, "");
            return JsonUtils.fromJsonList(jsonStr, PayType.class);
        } catch (Exception ignored) {
        }
        return new ArrayList<>();
    }

    /**
     * 获取默认支付方式
     *
     * @return 返回默认支付方式
     */
    static PayType defaultPayType() {
        // Built anew on each call, so a caller may change the returned object without affecting
        // later results.
        PayType payType = new PayType();
        payType.setPayTypeId(1);
        payType.setPayTypeName("现金支付");
        payType.setOnlinePay(2);
        payType.setStatus(1);
        payType.setRank(1);
        payType.setQuickPay(2);
        payType.setCustom(2);
        payType.setExplanation("顾客使用现金买单结算时使用");
        return payType;
    }

    /**
     * 设置域名
     */
    static void setHost(String newHost) {
        // No check is made. The value is joined to each path by plain concatenation, such as host
        // followed by /api/trade/tradeno, so it should not end with a slash.
        host = newHost;
    }

    /**
     * 缓存支付数据
     *
     * @param merchantId 缓存key
     * @param json       支付方式json
     */
    private static void saveCachedPayTypes(String merchantId, String json) {

        // apply writes to disk in the background, but a later read through getPrefs in the same
        // process already sees the new value.
        SharedPreferences sp = getPrefs();
        sp.edit()
                .putString(merchantId, json)
                .apply();
    }

    /**
     * 发送请求
     * @param path 请求路径
     * @param method 请求方法
     * @param jsonStr 请求数据
     * @return 发起请求的实例
     */
    private Call sendRequest(String path, String method, String jsonStr) {
        // Only builds the Call; nothing is sent until the caller enqueues it, as every method here
        // does.
        return NetworkClient.requestWithHeaders(host + path, method, jsonStr, appKey, appSecret, merchantId, deviceId);
    }

    /**
     * 发送简单请求
     * @param path 请求路径
     * @return 发起请求的实例
     */
    private Call sendSimpleRequest(String path) {
        // Carries only the path and credentials, with no method or body; used for the payment-type
        // and trade-number lookups.
        return NetworkClient.request(host + path, appKey, appSecret, merchantId, deviceId);
    }

    /**
     * Save and read both go through this one file, named after this class, so the merchant-id keys
     * written by saveCachedPayTypes are the ones getCachedPayTypes finds.
     */
    private static SharedPreferences getPrefs() {
        return NetworkClient.getApplication().getSharedPreferences(
                PayApi.class.getName(),
                Context.MODE_PRIVATE);
    }
}
