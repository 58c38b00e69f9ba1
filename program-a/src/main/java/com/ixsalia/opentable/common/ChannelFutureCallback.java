/*
 * Adapts a Netty ChannelFuture listener to a ResultCallback, reporting whether the channel
 * operation succeeded.
 */
package com.ixsalia.opentable.common;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

final class ChannelFutureCallback implements ChannelFutureListener {
    final ResultCallback callback;

    ChannelFutureCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        if (callback != null) {
            // A successful future is always done, so this reports isSuccess; failure or
            // cancellation reports false.
            callback.onComplete(future.isSuccess() && future.isDone());
        }
    }
}
