/*
 * Tracks the tuned server's LAN clients. Each channel that becomes active joins the shared channel
 * group. Incoming messages are only logged with their sender and message type. Idle-state events
 * go to this handler's IdleEventHandler and are then passed along the pipeline.
 */
package com.ixsalia.dcb.api.server.handler;

import android.content.Context;

import com.ixsalia.dcb.api.server.ServerChannels;
import com.ixsalia.proto.LanMessageEntity;
import com.ixsalia.util.log.AppLogger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * Last handler of the tuned server's pipeline (PipelineInitializer): keeps the connected channels
 * in ServerChannels.channelGroup and hands idle events to IdleEventHandler.
 */
public class ServerChannelHandler extends SimpleChannelInboundHandler<LanMessageEntity.MessageEntity> {
    private final Context context;
    private final IdleEventHandler idleEventHandler = new IdleEventHandler();

    public ServerChannelHandler(Context context) {
        this.context = context;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // While ServerChannels has no group, the channel is not tracked at all.
        if (ServerChannels.channelGroup != null) {
            ServerChannels.channelGroup.add(ctx.channel());
        }
        super.channelActive(ctx);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, LanMessageEntity.MessageEntity msg) {
        AppLogger.INSTANCE.debugMessage(ctx.channel().remoteAddress() + " msgType "
                + msg.getMessageHeader().getMsgType());
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // The idle handler sees the event first; super then forwards it to the next handler.
        idleEventHandler.userEventTriggered(ctx, evt);
        super.userEventTriggered(ctx, evt);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        cause.printStackTrace();
        ctx.close();
    }
}
