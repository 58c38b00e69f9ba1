package com.ixsalia.dcb.api.server.response;

import io.netty.channel.s;
import io.netty.channel.w;

/**
 * Close channel listener.
 */
class CloseChannelListener implements w {
    final ServerBridge bridge;

    /**
     * Initializes a new instance of the {@link CloseChannelListener} class.
     *
     * @param bridge The owning {@link ServerBridge}.
     */
    CloseChannelListener(ServerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void a(s future) throws Exception {
        // Closes the future's channel on every call, without checking whether the operation before
        // it succeeded.
        future.channel().close();
    }
}
