/*
 * A Netty inbound handler adapter that is also Disconnectable, marked deprecated, adding no
 * members.
 */
package com.corundumstudio.socketio.transport;

import com.corundumstudio.socketio.Disconnectable;

import io.netty.channel.ChannelInboundHandlerAdapter;

@Deprecated
public abstract class BaseTransport extends ChannelInboundHandlerAdapter implements Disconnectable {

}
