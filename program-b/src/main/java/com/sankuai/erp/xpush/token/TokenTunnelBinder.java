/*
 * Implements TokenManager by passing each tunnel type in the list, in order, to TokenManager2. A
 * null list throws NullPointerException, and an empty list does nothing.
 */
package com.sankuai.erp.xpush.token;

import com.sankuai.erp.xpush.tunnel.IPushTunnel;

import java.util.List;

/**
 * 按通道类型分发token的绑定与解绑
 */
public class TokenTunnelBinder implements TokenManager {
    @Override
    public void bindTokens(List<IPushTunnel.TunnelType> tunnels) {
        for (IPushTunnel.TunnelType tunnelType : tunnels) {
            TokenManager2.bindToken2(tunnelType);
        }
    }

    @Override
    public void unbindTokens(List<IPushTunnel.TunnelType> tunnels) {
        for (IPushTunnel.TunnelType tunnelType : tunnels) {
            TokenManager2.unbindToken2(tunnelType);
        }
    }
}
