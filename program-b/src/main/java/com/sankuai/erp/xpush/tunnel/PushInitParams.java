package com.sankuai.erp.xpush.tunnel;

/**
 * 消息推送配置初始化参数
 */
public abstract class  PushInitParams {
    /**
     * @return 是否是debug初始化
     */
    public abstract boolean isDebug();

    /**
     * 获取appId
     *
     * @return appId
     */
    public abstract int getAppId();

    /**
     * 获取appKey
     *
     * @return appKey
     */
    public abstract String getAppKey();
}
