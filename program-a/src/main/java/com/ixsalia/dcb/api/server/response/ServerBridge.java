package com.ixsalia.dcb.api.server.response;

/**
 * The server's response side, one per process (message.write.InstanceHolder keeps it); the
 * listeners it hands to a sent response (CloseChannelListener) name it as their owner.
 */
public class ServerBridge {
}
