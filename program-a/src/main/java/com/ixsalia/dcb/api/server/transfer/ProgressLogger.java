/*
 * Netty progressive-future listener that prints a channel's transfer progress and its completion
 * to standard error, each line prefixed with the channel.
 */
package com.ixsalia.dcb.api.server.transfer;

import io.netty.channel.ChannelProgressiveFuture;
import io.netty.channel.ChannelProgressiveFutureListener;

/**
 * Progress logger.
 */
class ProgressLogger implements ChannelProgressiveFutureListener {
    final PromotionTypes bridge;

    /**
     * Initializes a new instance of the {@link ProgressLogger} class.
     *
     * @param bridge The owning instance.
     */
    ProgressLogger(PromotionTypes bridge) {
        this.bridge = bridge;
    }

    @Override
    public void operationProgressed(ChannelProgressiveFuture future, long progress, long total) {
        // A negative total means Netty does not know the transfer's full size, so only the amount
        // sent so far is printed; otherwise it prints the amount as progress out of total.
        if (total < 0) {
            System.err.println(future.channel() + " Transfer progress: " + progress);
        } else {
            System.err.println(future.channel() + " Transfer progress: " + progress + " / " + total);
        }
    }

    @Override
    public void operationComplete(ChannelProgressiveFuture future) {
        System.err.println(future.channel() + " Transfer complete.");
    }
}
