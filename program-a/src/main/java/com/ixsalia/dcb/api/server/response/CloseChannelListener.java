package com.ixsalia.dcb.api.server.response;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

/**
 * Close channel listener.
 */
class CloseChannelListener implements ChannelFutureListener {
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
    public void operationComplete(ChannelFuture future) throws Exception {
        // Closes the future's channel on every call, without checking whether the operation before
        // it succeeded.
        future.channel().close();
    }
}
