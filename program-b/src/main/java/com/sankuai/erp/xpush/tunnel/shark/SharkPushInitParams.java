package com.sankuai.erp.xpush.tunnel.shark;

import com.sankuai.erp.xpush.tunnel.PushInitParams;

/**
 * shark推送参数
 */
public abstract class SharkPushInitParams extends PushInitParams {
    /**
     * 获取appSecret
     *
     * @return appSecret
     */
    public abstract String getAppSecret();

    /***
     * 获取频道名称
     *
     * @return 频道名称
     */
    public abstract String getChannelName();
}
