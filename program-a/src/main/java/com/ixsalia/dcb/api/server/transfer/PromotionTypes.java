package com.ixsalia.dcb.api.server.transfer;

/**
 * The server's file-transfer side; the progress listeners it hands to a transfer
 * (ProgressLogger) name it as their owner, as CloseChannelListener names ServerBridge.
 */
public class PromotionTypes {
}
