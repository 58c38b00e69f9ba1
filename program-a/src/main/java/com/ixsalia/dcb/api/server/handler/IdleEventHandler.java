package com.ixsalia.dcb.api.server.handler;

import com.ixsalia.dcb.api.server.DownloadSettings;
import com.ixsalia.dcb.api.server.response.ResponseSender;
import com.ixsalia.util.log.AppLogger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * Idle event handler.
 */
public class IdleEventHandler {

    /**
     * Handles an idle state event of a channel.
     *
     * @param ctx The channel handler context.
     * @param evt The user defined event.
     */
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        // Events of any other type are ignored.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            // Reader and writer idle states are only logged.
            if (e.state().equals(IdleState.READER_IDLE)) {
                AppLogger.INSTANCE.debugMessage(ctx.channel().remoteAddress() + "READER_IDLE");
            } else if (e.state().equals(IdleState.WRITER_IDLE)) {
                AppLogger.INSTANCE.debugMessage(ctx.channel().remoteAddress() + "WRITER_IDLE");
            } else if (e.state().equals(IdleState.ALL_IDLE)) {
                AppLogger.INSTANCE.debugMessage(ctx.channel().remoteAddress() + "ALL_IDLE");
                // Nothing read or written for a while: send a keep-alive message
                if(new DownloadSettings().isEnabled()) {
                    // Keep-alive uses method 1004, result 1 and empty table, data and sender.
                    ResponseSender.sendMessage(ctx.channel(), 1004, 1, "", "", "");
                }
            }
        }
    }
}
