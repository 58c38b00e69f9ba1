// Stand-in for the performance-metrics SDK: launch steps and speed-meter results become metrics
// in a queue (the app may put its own queue in place); nothing is uploaded.
package com.meituan.metrics;

import android.os.SystemClock;

import com.meituan.metrics.model.AbstractMetric;
import com.meituan.metrics.model.StepMetric;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class Metrics {
    private static final Metrics INSTANCE = new Metrics();
    private final long start = SystemClock.elapsedRealtime();
    private volatile BlockingQueue<AbstractMetric> queue = new LinkedBlockingQueue<>();

    private Metrics() {
    }

    public static Metrics getInstance() {
        return INSTANCE;
    }

    /** Records a cold-launch step at the current time. */
    public Metrics markLaunchStep(String step) {
        offer(new StepMetric("launch", step, SystemClock.elapsedRealtime() - start));
        return this;
    }

    /** Ends the cold launch: records the time of its last step. */
    public void markLaunchEnd() {
        markLaunchStep("launch_end");
    }

    public void offer(AbstractMetric metric) {
        queue.offer(metric);
    }

    public BlockingQueue<AbstractMetric> getQueue() {
        return queue;
    }

    public void setQueue(BlockingQueue<AbstractMetric> newQueue) {
        if (newQueue != null) {
            newQueue.addAll(queue);
            queue = newQueue;
        }
    }
}
