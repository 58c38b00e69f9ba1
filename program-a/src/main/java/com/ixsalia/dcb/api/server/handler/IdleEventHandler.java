package com.ixsalia.dcb.api.server.handler;

import com.ixsalia.dcb.api.server.DownloadSettings;
import com.ixsalia.dcb.api.server.response.ResponseSender;
import com.ixsalia.util.log.AppLogger;

import io.netty.channel.z;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.a_2;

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
    public void userEventTriggered(z ctx, Object evt) {
        // Events of any other type are ignored.
        if (evt instanceof a_2) {
            a_2 e = (a_2) evt;
            // Reader and writer idle states are only logged.
            if (e.Sua().equals(IdleState.READER_IDLE)) {
                AppLogger.INSTANCE.debugMessage(ctx.channel().Qa() + "READER_IDLE");
            } else if (e.Sua().equals(IdleState.WRITER_IDLE)) {
                AppLogger.INSTANCE.debugMessage(ctx.channel().Qa() + "WRITER_IDLE");
            } else if (e.Sua().equals(IdleState.ALL_IDLE)) {
                AppLogger.INSTANCE.debugMessage(ctx.channel().Qa() + "ALL_IDLE");
                // Nothing read or written for a while: send a keep-alive message
                if(new DownloadSettings().isEnabled()) {
                    // Keep-alive uses method 1004, result 1 and empty table, data and sender.
                    ResponseSender.sendMessage(ctx.channel(), 1004, 1, "", "", "");
                }
            }
        }
    }
}
