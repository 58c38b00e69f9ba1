package com.sankuai.erp.component.erppay.pay.service;

import com.sankuai.erp.component.erppay.pay.bean.PayBean;
import com.sankuai.erp.component.erppay.pay.bean.PayResult;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.component.erppay.pay.bean.RefundBean;
import com.sankuai.erp.component.erppay.pay.bean.RefundResult;
import com.sankuai.erp.component.erppay.pay.interf.PayCallback;

import java.util.List;

/**
 * 用于处理支付请求的Api门面类, 对使用者持有的核心类
 * 作用：提供支付请求入口
 * 用法：
 * <ol>
 * <li>通过创建实例后,调用各方法处理支付请求</li>
 * <li>通过静态方法设置一些默认属性</li>
 * <li>通过最后一个参数传递一个回调函数</li>
 * </ol>
 */
public final class PayService {

    /**
     * Package-private. Each PayService owns one PayApi built from the credentials passed to
     * create.
     */
    PayApi api;

    private PayService(String appKey, String appSecret, String merchantId, String userId) {
        api = PayApi.create(appKey, appSecret, merchantId, userId);
    }

    /**
     * @param appKey      appKey
     * @param appSecret   appSecret
     * @param merchantId  merchantId
     * @param deviceId 客户端id
     * @return 创建的支付服务
     */
    public static PayService create(String appKey, String appSecret, String merchantId, String deviceId) {
        return new PayService(appKey, appSecret, merchantId, deviceId);
    }

    /**
     * @param appKey     appKey
     * @param appSecret  appSecret
     * @param merchantId merchantId
     * @return 创建的支付服务
     */
    public static PayService create(String appKey, String appSecret, String merchantId) {
        // Without a device id, null is passed along with every request this service sends.
        return new PayService(appKey, appSecret, merchantId, null);
    }

    /**
     * 加载可用支付方式
     */
    public void loadPayTypes(PayCallback<List<PayType>> callback) {
        api.loadPayTypes(callback);
    }

    /**
     * 获取流水单号
     *
     * @param callback 回调,成功返回流水单号
     */
    public void fetchTradeNo(final PayCallback<Long> callback) {
        api.fetchTradeNo(callback);
    }

    /**
     * 发起微支付请求
     */
    public void pay(final PayBean bean, final PayCallback<PayResult> callback) {
        api.pay(bean, callback);
    }

    /**
     * 查询交易结果
     */
    public void query(String tradeNo, PayCallback<PayResult> callback) {
        api.query(tradeNo, callback);
    }

    /**
     * 发起撤销|退款请求
     */
    public void refund(RefundBean bean, PayCallback<RefundResult> callback) {
        api.refund(bean, callback);
    }

    /**
     * 获取缓存的支付方式
     *
     * @param merchantId 商家id
     * @return 返回[]或有数据的list
     */
    public static List<PayType> getCachedPayTypes(String merchantId) {
        return PayApi.getCachedPayTypes(merchantId);
    }

    /**
     * 获取默认支付方式
     *
     * @return 返回默认支付方式
     */
    public static PayType defaultPayType() {
        // A new PayType is built on each call, so callers may change the returned object.
        return PayApi.defaultPayType();
    }

    /**
     * 设置域名
     */
    public static void setHost(String host) {
        // Static, so it affects every PayService, including ones already created. Each request
        // reads the host when it is sent.
        PayApi.setHost(host);
    }
}
