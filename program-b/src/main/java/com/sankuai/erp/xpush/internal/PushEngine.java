package com.sankuai.erp.xpush.internal;

/**
 * 推送引擎：XPushManager对外的入口与内部实现PushManagerImpl共同的部分
 */
public interface PushEngine {

    /**
     * 停止所有通道和拉取
     */
    void stop();
}
