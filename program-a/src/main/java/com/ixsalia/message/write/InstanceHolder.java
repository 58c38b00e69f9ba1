/*
 * Creates one ServerBridge on the first getInstance call and returns that same object afterwards.
 */
package com.ixsalia.message.write;

import com.ixsalia.dcb.api.server.response.ServerBridge;

public class InstanceHolder {
    public static ServerBridge sInstance;

    public static ServerBridge getInstance() {
        if (null == sInstance) {
            sInstance = new ServerBridge();
        }
        return sInstance;
    }
}
