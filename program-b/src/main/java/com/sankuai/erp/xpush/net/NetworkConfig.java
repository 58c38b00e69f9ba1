/*
 * Declares the values a network setup must provide: debug flag, app identity and version, channel,
 * environment, device, user, city, language, store, tenant and account ids, plus three maps of
 * extra headers, query parameters and body parameters.
 */
package com.sankuai.erp.xpush.net;

import java.util.HashMap;

/**
 * 与网络有关的配置
 */
public interface NetworkConfig {

    /**
     * 是否打开Debug模式
     */
    boolean isDebugMode();

    /**
     * The app key and secret identify the client app itself, not the signed-in user.
     */
    String getAppKey();

    String getAppSecret();

    /**
     * 获取渠道标识
     */
    String getChannel();

    /**
     * 获取unionId标识
     */
    String getUnionId();

    /**
     * 获取环境的类型
     */
    int getEnvType();

    /**
     * 获取当前版本号
     */
    int getAppVersionCode();

    String getAppVersionName();

    /**
     * 获取设备id
     */
    String getDeviceId();

    /**
     * 获取当前用户凭证
     */
    String getUserToken();

    /**
     * 获取用户id
     */
    String getUserId();

    /**
     * 获取当前城市id
     */
    String getCityId();

    String getLanguage();

    /**
     * 获取门店、租户与账号id（上报用）
     */
    String getPoiId();

    String getTenantId();

    String getAcctId();

    /**
     * 获取自定义的公共header
     */
    HashMap<String, Object> getCommonHeaders();

    /**
     * 获取自定义的url query 参数
     */
    HashMap<String, Object> getQueryParams();

    /**
     * 获取自定义的公共body 参数
     */
    HashMap<String, Object> getBodyParams();

}
