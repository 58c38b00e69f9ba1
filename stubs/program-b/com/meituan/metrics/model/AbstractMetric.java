// Stand-in for the performance-metrics SDK's metric: a named value with an event type that is
// reported as JSON.
package com.meituan.metrics.model;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractMetric {
    /** Adds this metric's fields to {@code json}. */
    public abstract void convertToJson(JSONObject json) throws JSONException;

    /** The metric's name. */
    public abstract String getMetricKey();

    /** The kind of event (launch, page, traffic ...). */
    public abstract String getEventType();

    public abstract double getMetricValue();

    /** Whether the metric is reported (sampled in). */
    public boolean isSampled() {
        return true;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            convertToJson(json);
        } catch (JSONException ignore) {
            // fields that don't convert are left out
        }
        return json;
    }
}
