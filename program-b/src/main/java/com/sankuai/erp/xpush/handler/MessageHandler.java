/*
 * Callback invoked per dispatched message with two strings and tunnel type.
 */
package com.sankuai.erp.xpush.handler;

import com.sankuai.erp.xpush.tunnel.IPushTunnel;

public interface MessageHandler {

    void handleMessage(String businessType, String content, IPushTunnel.TunnelType tunnelType);
}
