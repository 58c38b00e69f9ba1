/*
 * A monitor service whose union id is always the value held by UuidHolder. getInstance creates one
 * instance lazily. The context and strategy from that first call are kept, and contexts passed to
 * later calls are ignored.
 */
package com.sankuai.erp.base.service.net.interceptor;

import android.content.Context;

import com.sankuai.erp.base.service.sington.UuidHolder;

public final class UnionIdMonitor extends com.dianping.monitor.impl.BaseMonitorService {
    private static UnionIdMonitor instance;

    public UnionIdMonitor(Context context, int strategy) {
        super(context, strategy);
    }

    /**
     * The null check creates the instance only on the first call. Every later call returns the
     * same object, whatever context it passes.
     */
    public static UnionIdMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new UnionIdMonitor(context, 127);
        }
        return instance;
    }

    @Override
    public String getUnionid() {
        return UuidHolder.getUuid();
    }
}
