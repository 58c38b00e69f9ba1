package com.ixsalia.dcb.api.server.handler;

import android.content.Context;

import com.ixsalia.proto.LanMessageEntity;

import io.netty.channel.E;
import io.netty.channel.P;
import io.netty.channel.b.f_2;
import io.netty.handler.codec.a.a_2;

import java.util.concurrent.TimeUnit;

/**
 * Pipeline initializer.
 */
public class PipelineInitializer extends E<f_2> {
	private Context context;
	/**
	 *  Initializes a new instance of the {@link PipelineInitializer} class.
	 * @param mContext The context passed to the channel handler.
	 */
	public PipelineInitializer(Context mContext) {
		context = mContext;
	}

	@Override
	protected void d(f_2 ch) throws Exception {
		P pipeline = ch.Fc();

		// Order matters: "handler" is added last, after the codecs and "timeout".
		pipeline.a("frameDecoder", new io.netty.handler.codec.a.c_2());
		pipeline.a("protobufDecoder", new a_2(LanMessageEntity.MessageEntity.getDefaultInstance()));

		pipeline.a("frameEncoder", new io.netty.handler.codec.a.d_2());
		pipeline.a("protobufEncoder", new io.netty.handler.codec.a.b_2());

		// The timeout handler gets 60, 15 and 13 seconds; its idle events reach IdleEventHandler.
		pipeline.a("timeout", new io.netty.handler.timeout.c_2(60L, 15L, 13L, TimeUnit.SECONDS));

		pipeline.a("handler", new ServerChannelHandler(context));
	}
}
