/*
 * Push tunnel on the SharkPush library. start initialises the library with the params' secret as
 * token and the debug flag, then creates the listener; register subscribes that listener to the
 * configured channel and keeps the returned handle. start must run before register, or a null
 * listener is registered.
 */
package com.sankuai.erp.xpush.tunnel.shark;

import com.sankuai.erp.xpush.tunnel.BaseTunnel;

/**
 * Shark 推送消息通道
 */
public class SharkPushTunnel extends BaseTunnel {

    private static final String TAG = "c";

    //注册推送返回的句柄
    private int pushHandle;

    private SharkListener listener;

    public SharkPushTunnel(SharkPushInitParams params) {
        super(params);
    }

    @Override
    public void start() {
        // The constructor accepts only SharkPushInitParams, so this check guards the casts here
        // and in register.
        if (!(params instanceof SharkPushInitParams)) {
            throw new RuntimeException("PushInitParams must be instance of SharkPushInitParams");
        }

        com.dianping.sharkpush.SharkPush.init();
        com.dianping.sharkpush.SharkPush.setToken(((SharkPushInitParams) this.params).getAppSecret());
        com.dianping.sharkpush.SharkPush.setDebug(this.params.isDebug());

        listener = new SharkListener();
    }


    @Override
    public void register() {
        pushHandle = com.dianping.sharkpush.SharkPush.register(((SharkPushInitParams) this.params).getChannelName(), listener);
    }

    @Override
    public TunnelType getTunnelType() {
        return TunnelType.SharkTunnel;
    }

    public void bindAlias(String deviceId) {
        com.dianping.sharkpush.SharkPush.setToken(deviceId);
    }


}
