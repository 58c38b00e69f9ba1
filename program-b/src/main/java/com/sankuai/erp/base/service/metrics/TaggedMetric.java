/*
 * Decorates a metric so that its serialized JSON carries device tags, while its event type, key,
 * value, sampling and text stay those of the wrapped metric. MetricsCacheQueue.offer builds one
 * around each metric it receives. Serialization first copies every field the wrapped metric
 * produces, then merges type, role and key into a tags object and keeps any key the metric already
 * set.
 */
package com.sankuai.erp.base.service.metrics;

import com.meituan.metrics.model.AbstractMetric;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.utils.BrandUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delegates everything to the wrapped metric except convertToJson(JSONObject), which also writes device tags
 * into the output.
 */
public class TaggedMetric extends AbstractMetric {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never null-checked, so a null metric fails only when a
     * forwarding method or convertToJson first reads it.
     */
    private AbstractMetric metric;

    public TaggedMetric(AbstractMetric metric) {
        if (PatchProxy.isSupport(new Object[]{metric}, this, changeQuickRedirect, false, "67d9d1881a3d596cbf658d77deeac325",
                6917529027641081856L, new Class[]{AbstractMetric.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{metric}, this, changeQuickRedirect, false,
                    "67d9d1881a3d596cbf658d77deeac325", new Class[]{AbstractMetric.class}, Void.TYPE);
        } else {
            // Assigned only when no Robust patch takes over the constructor.
            this.metric = metric;
        }
    }

    // Copies the wrapped metric's fields and adds device tags
    @Override // com.meituan.metrics.model.AbstractMetric
    public void convertToJson(JSONObject json) throws JSONException {
        // An installed Robust patch replaces the whole serialization, tag merge included.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "56504390ca20b3f1d3d187d149486c5c",
                4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false,
                    "56504390ca20b3f1d3d187d149486c5c", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // The wrapped metric's toJson output is the source of every field copied below.
        JSONObject source = this.metric.toJson();
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A put that fails for one key is swallowed so the remaining keys are still copied;
            // that key is then missing from the output.
            try {
                json.put(key, source.get(key));
            } catch (Exception ignored) {
            }
        }
        JSONObject tags = null;
        // getJSONObject throws when tags is missing or is not a JSON object, so both cases fall
        // through to a new empty object, and a non-object tags value copied from the wrapped
        // metric is replaced by the final put.
        try {
            tags = json.getJSONObject("tags");
        } catch (Exception ignored) {
        }
        if (tags == null) {
            tags = new JSONObject();
        }
        // type and role always overwrite, key is only added when absent. Example: copied tags
        // {key: k1, type: t0} end with key k1, type from BrandUtils.getBrand() and role
        // DeviceInfo.platformName; with no copied tags, key also becomes DeviceInfo.platformName.
        tags.put("type", BrandUtils.getBrand());
        tags.put("role", DeviceInfo.platformName);
        if (!tags.has("key")) {
            tags.put("key", DeviceInfo.platformName);
        }
        // Needed when tags was newly created; when it came from json it is the same object and is
        // simply stored again.
        json.put("tags", tags);
    }

    /**
     * This method and the three getters and toString after it forward to the wrapped metric, so
     * queue consumers see its event type, key, value and sampling flag unchanged.
     */
    @Override // com.meituan.metrics.model.AbstractMetric
    public String getEventType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d537663244e8ef8dff41ee3c6e8d6a30",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d537663244e8ef8dff41ee3c6e8d6a30", new Class[0], String.class);
        }
        return this.metric.getEventType();
    }

    @Override // com.meituan.metrics.model.AbstractMetric
    public String getMetricKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c88e2fc6e1e47053a26df96302041bd",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4c88e2fc6e1e47053a26df96302041bd", new Class[0], String.class);
        }
        return this.metric.getMetricKey();
    }

    @Override // com.meituan.metrics.model.AbstractMetric
    public double getMetricValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b815d6f53d473f41c32844bf72b50a1e",
                4611686018427387904L, new Class[0], Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b815d6f53d473f41c32844bf72b50a1e", new Class[0], Double.TYPE)).doubleValue();
        }
        return this.metric.getMetricValue();
    }

    @Override // com.meituan.metrics.model.AbstractMetric
    public boolean isSampled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b46811cbf38bee0eed2b0aadc6f77b06",
                4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b46811cbf38bee0eed2b0aadc6f77b06", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.metric.isSampled();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e79e7cb91f204d4f240c7e48b77bdc70",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e79e7cb91f204d4f240c7e48b77bdc70", new Class[0], String.class);
        }
        return this.metric.toString();
    }
}
