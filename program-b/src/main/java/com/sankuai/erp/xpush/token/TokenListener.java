/*
 * Callback contract for one tunnel type's token: begin, success and failure for binding and for
 * unbinding, plus a notice when the token changes; failures add the throwable, an int code and a
 * message.
 */
package com.sankuai.erp.xpush.token;

import com.sankuai.erp.xpush.tunnel.IPushTunnel;

/**
 * 各通道token绑定、解绑过程的回调，经XPushManager.addTokenListener登记（软引用持有）
 */
public interface TokenListener {

    void onBeginBindToken(String token, IPushTunnel.TunnelType tunnelType);

    void onBindTokenSuccess(String token, IPushTunnel.TunnelType tunnelType);

    void onBindTokenFail(String token, IPushTunnel.TunnelType tunnelType, Throwable throwable, int code, String errMessage);

    void onTokenChange(String token, IPushTunnel.TunnelType tunnelType);

    void onBeginUnbindToken(String token, IPushTunnel.TunnelType tunnelType);

    void onUnbindTokenSuccess(String token, IPushTunnel.TunnelType tunnelType);

    void onUnbindTokenFail(String token, IPushTunnel.TunnelType tunnelType, Throwable throwable, int code, String errMessage);
}
