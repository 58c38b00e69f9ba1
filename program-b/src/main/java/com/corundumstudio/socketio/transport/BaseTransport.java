package com.corundumstudio.socketio.transport;

import com.corundumstudio.socketio.Disconnectable;

import io.netty.channel.n;

@Deprecated
public abstract class BaseTransport extends n implements Disconnectable {

}
