/*
 * Adapts Handler.Callback by forwarding each delivered message to
 * MonitorFloatWindow.dispatchMessage and returning its handled flag.
 */
package com.sankuai.erp.base.service.developer.monitor.fd;

import android.os.Handler;
import android.os.Message;

public final class MonitorHandlerCallback implements Handler.Callback {
    private final MonitorFloatWindow monitor;

    public MonitorHandlerCallback(MonitorFloatWindow monitor) {
        this.monitor = monitor;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return monitor.dispatchMessage(msg);
    }
}
