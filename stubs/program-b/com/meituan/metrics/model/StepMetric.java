// Stand-in part of the performance-metrics SDK: the time (ms since the first step) of one named step.
package com.meituan.metrics.model;

import org.json.JSONException;
import org.json.JSONObject;

public class StepMetric extends AbstractMetric {
    private final String type;
    private final String key;
    private final double value;

    public StepMetric(String type, String key, double value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    @Override
    public void convertToJson(JSONObject json) throws JSONException {
        json.put("type", type);
        json.put("key", key);
        json.put("value", value);
    }

    @Override
    public String getMetricKey() {
        return key;
    }

    @Override
    public String getEventType() {
        return type;
    }

    @Override
    public double getMetricValue() {
        return value;
    }

    @Override
    public String toString() {
        return type + "/" + key + "=" + value;
    }
}
