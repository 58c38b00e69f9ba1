/*
 * Shared Runnable whose run() calls PushInitializer.flushPush to reset and clear push state.
 */
package com.sankuai.erp.base.service.init;

public final class TunnelFlushTask implements Runnable {

    public static final Runnable INSTANCE;

    @Override
    public void run() {
        PushInitializer.flushPush();
    }

    static {
        INSTANCE = new TunnelFlushTask();
    }
}
