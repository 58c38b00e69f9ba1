// Stand-in for the performance-metrics SDK's speed meter: time from its creation to each recorded step.
package com.meituan.metrics.speedmeter;

import android.os.SystemClock;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.model.StepMetric;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpeedMeterTask {
    private final String name;
    private final long start = SystemClock.elapsedRealtime();
    private final Map<String, Long> steps = new LinkedHashMap<>();

    private SpeedMeterTask(String name) {
        this.name = name;
    }

    public static SpeedMeterTask createCustomSpeedMeterTask(String name) {
        return new SpeedMeterTask(name);
    }

    public static SpeedMeterTask createPageSpeedMeterTask(Object page) {
        return new SpeedMeterTask(page == null ? "page" : page.getClass().getName());
    }

    public synchronized SpeedMeterTask recordStep(String step) {
        steps.put(step, SystemClock.elapsedRealtime() - start);
        return this;
    }

    /** Hands the recorded steps to Metrics as metrics of type "speed/<name>". */
    public synchronized void report() {
        for (Map.Entry<String, Long> step : steps.entrySet()) {
            Metrics.getInstance().offer(new StepMetric("speed/" + name, step.getKey(), step.getValue()));
        }
        steps.clear();
    }
}
