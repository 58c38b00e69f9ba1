package com.sankuai.erp.xpush.tunnel;

/**
 * 消息通道接口
 */
public interface IPushTunnel extends Registrable {
    /**
     * 消息通道类型
     *
     * @return 类型
     */
    TunnelType getTunnelType();

    /**
     * 获取 Appkey
     *
     * @return appkey
     */
    String getAppKey();

    /***
     * 获取 AppId
     *
     * @return AppId
     */
    int getAppId();

    /**
     * 启动
     */
    void start();

    /**
     * 消息通道类型的枚举
     */
    enum TunnelType {

        XmdTunnel(1),
        SharkTunnel(4);

        /**
         * pushPlatform is the number sent as push_platform in receive reports: XmdTunnel gives 1
         * and SharkTunnel gives 4.
         */
        private int pushPlatform;

        TunnelType(int platform) {
            pushPlatform = platform;
        }

        public int getPushPlatform() {
            return pushPlatform;
        }
    }

}
