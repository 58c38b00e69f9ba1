package com.ixsalia.dcb.api.client;

import io.netty.channel.Channel;

/**
 * This till's LAN client connection: the channel to the server till, once one is connected.
 * MessageHelper writes its requests to it while it is active.
 */
public class ClientConnection {
    private static final ClientConnection INSTANCE = new ClientConnection();

    public volatile Channel channel;

    public static ClientConnection getInstance() {
        return INSTANCE;
    }

    public static boolean isActive() {
        Channel channel = INSTANCE.channel;
        return channel != null && channel.isActive();
    }
}
