package com.sankuai.erp.component.erppay.pay.interf;

/**
 * 支付回调类
 *
 * @param <T> 请求成功后的回调数据类型
 */
public interface PayCallback<T> {

    /**
     * 请求成功后的回调
     *
     * @param response
     */
    void onSuccess(T response);

    /**
     * 请求失败后
     *
     * @param errorCode
     * @param errorMsg
     */
    void onFailure(int errorCode, String errorMsg);
}
