/*
 * Sends any object as a command by taking its toString, logging it at debug level, and adding the
 * shared suffix; it always reports itself as sendable.
 */
package com.sankuai.erp.base.service.labelscale.command;

import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.labelscale.util.StringUtils2;

/**
 * 原始指令，一般是已经封装好的指令使用这个转成bytes
 *
 */

public class RawCommand implements LabelCommand {

    private Object payload;

    public RawCommand(Object payload) {
        this.payload = payload;
    }

    @Override
    public byte[] toBytes() {
        // A null payload fails here with a NullPointerException, because toString is called on it
        // directly.
        String cmd = payload.toString();
        Logger.logDebug("LabelScale", "cmd: " + cmd);
        // Encoded with the platform default charset before the suffix is appended.
        return StringUtils2.appendSuffix(cmd.getBytes());
    }

    @Override
    public boolean isSendable() {
        return true;
    }
}
