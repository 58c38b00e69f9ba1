package com.sankuai.erp.xpush.notification;

/**
 * <p>
 * 通知相关配置
 */

public class NotificationConfig {
    private int icon;
    /**
     * NotificationHelper uses this without a null check whenever a channel name is given.
     */
    private SoundCache soundCache = new SoundCache();

    /**
     * 通知栏小图标
     * @return int
     */
    public int getIcon() {
        return icon;
    }

    /**
     * 通知栏提示音
     * @return SoundCache
     */
    public SoundCache getSoundCache() {
        return soundCache;
    }
}
