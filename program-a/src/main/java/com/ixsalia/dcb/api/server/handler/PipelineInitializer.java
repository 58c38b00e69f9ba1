/*
 * Builds the pipeline for each accepted socket channel. Inbound bytes are split on varint32 length
 * prefixes and parsed as MessageEntity protobufs; outbound messages are protobuf-encoded and given
 * a varint32 length prefix. An idle-state handler then raises idle events, and a
 * ServerChannelHandler built with the stored context is added last so it sees decoded messages and
 * those events.
 */
package com.ixsalia.dcb.api.server.handler;

import android.content.Context;

import com.ixsalia.proto.LanMessageEntity;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;

import java.util.concurrent.TimeUnit;

/**
 * Pipeline initializer.
 */
public class PipelineInitializer extends ChannelInitializer<SocketChannel> {
	private Context context;
	/**
	 *  Initializes a new instance of the {@link PipelineInitializer} class.
	 * @param mContext The context passed to the channel handler.
	 */
	public PipelineInitializer(Context mContext) {
		context = mContext;
	}

	@Override
	protected void initChannel(SocketChannel ch) throws Exception {
		ChannelPipeline pipeline = ch.pipeline();

		pipeline.addLast("frameDecoder", new io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder());
		pipeline.addLast("protobufDecoder", new ProtobufDecoder(LanMessageEntity.MessageEntity.getDefaultInstance()));

		pipeline.addLast("frameEncoder", new io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender());
		pipeline.addLast("protobufEncoder", new io.netty.handler.codec.protobuf.ProtobufEncoder());

		// Fires reader-idle after 60 seconds with no read, writer-idle after 15 seconds with no
		// write, and all-idle after 13 seconds with neither, all as user events for the handler
		// after it.
		pipeline.addLast("timeout", new io.netty.handler.timeout.IdleStateHandler(60L, 15L, 13L, TimeUnit.SECONDS));

		pipeline.addLast("handler", new ServerChannelHandler(context));
	}
}
