package com.sankuai.erp.base.service.metrics;

import com.meituan.metrics.model.AbstractMetric;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Wraps each metric passed to offer(AbstractMetric) in a TaggedMetric, so device tags are added when it is
 * serialized. add also goes through offer, but put and the timed offer enqueue the metric as
 * given.
 */
public class MetricsCacheQueue extends LinkedBlockingQueue<AbstractMetric> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MetricsCacheQueue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67f69a2e1b01aaa326edbb1afa4523d4",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "67f69a2e1b01aaa326edbb1afa4523d4", new Class[0], Void.TYPE);
        }
    }

    @Override // java.util.concurrent.LinkedBlockingQueue, java.util.Queue
    public boolean offer(AbstractMetric metric) {
        if (PatchProxy.isSupport(new Object[]{metric}, this, changeQuickRedirect, false,
                "e301b964b71507ed567c1f39c1f66857", 4611686018427387904L, new Class[]{AbstractMetric.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{metric}, this, changeQuickRedirect, false,
                    "e301b964b71507ed567c1f39c1f66857", new Class[]{AbstractMetric.class}, Boolean.TYPE)).booleanValue();
        }
        // A null metric is still accepted because the wrapper is non-null. The failure only comes
        // later, when the wrapper reads it.
        return super.offer(new TaggedMetric(metric));
    }
}
