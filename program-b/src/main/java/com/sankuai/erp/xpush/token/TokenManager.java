/*
 * Interface for binding and unbinding tokens per tunnel type.
 */
package com.sankuai.erp.xpush.token;

import com.sankuai.erp.xpush.tunnel.IPushTunnel;

import java.util.List;

/**
 * 各推送通道token的绑定、解绑，默认实现是{@link TokenTunnelBinder}
 */
public interface TokenManager {

    void bindTokens(List<IPushTunnel.TunnelType> tunnels);

    void unbindTokens(List<IPushTunnel.TunnelType> tunnels);

    /**
     * 通道变化后按当前的通道重新绑定token
     */
    default void updateTunnelTypes(List<IPushTunnel.TunnelType> tunnels) {
        // A null list does nothing; an empty list is still passed on to bindTokens.
        if (tunnels != null) {
            bindTokens(tunnels);
        }
    }
}
