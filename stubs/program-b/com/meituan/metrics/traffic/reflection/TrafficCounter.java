// Stand-in part of the performance-metrics SDK: bytes sent and received through the hooked HTTP clients.
package com.meituan.metrics.traffic.reflection;

import java.util.concurrent.atomic.AtomicLong;

public final class TrafficCounter {
    private static final AtomicLong UP = new AtomicLong();
    private static final AtomicLong DOWN = new AtomicLong();

    private TrafficCounter() {
    }

    static void add(long up, long down) {
        if (up > 0) {
            UP.addAndGet(up);
        }
        if (down > 0) {
            DOWN.addAndGet(down);
        }
    }

    public static long getUpBytes() {
        return UP.get();
    }

    public static long getDownBytes() {
        return DOWN.get();
    }
}
