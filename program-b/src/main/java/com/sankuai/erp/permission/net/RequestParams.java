package com.sankuai.erp.permission.net;

import com.squareup.okhttp.OkHttpClient;

/**
 * request params
 */
public class RequestParams {

    /**
     * 请求地址
     */
    public String url;

    /**
     * 沙盒环境
     */
    public String sandbox;

    /**
     * 用户信息
     */
    public String appInfo;

    /**
     * 平台
     */
    public String platform;

    /**
     * 版本
     */
    public String version;

    /**
     * poi id
     */
    public String poiId;

    /**
     * token
     */
    public String loginToken;

    /**
     * client
     */
    public OkHttpClient client;

    /**
     * 构造函数
     *
     * @param url    url
     * @param client client
     */
    public RequestParams(String url, OkHttpClient client) {
        // Only url and client are set here. The other fields stay null until assigned, and a null
        // client selects the shared client plus these fields.
        this.url = url;
        this.client = client;
    }
}
