/*
 * Keeps the micro-shop settings: an enabled switch, a binding type from the BINDING_ constants and
 * a URL. They convert to and from org.json objects under the keys enabled, bindingType and url.
 * equals and hashCode use the same three fields, so a settings object and its JSON round-trip
 * compare equal.
 */
package com.ixsalia.db.entity;

import com.ixsalia.util.toast.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微店设置信息。
 */
public class WeshopSettings implements Serializable, Cloneable {
    /**
     * 微店绑定类型：UNKOWN
     */
    public static final int BINDING_UNKOWN = 0;

    /**
     * 微店绑定类型：LQK
     */
    public static final int BINDING_LQK = 1;

    /**
     * 微店绑定类型：PRIVATE
     */
    public static final int BINDING_PRIVATE = 2;

    /**
     * 微店绑定类型：STORE
     */
    public static final int BINDING_STORE = 3;

    /**
     * 设置项 "开启开关"。启用 | true，禁用 | false，默认 | true
     */
    private boolean enabled = true;

    /**
     * 设置项，绑定类型。
     *
     * 默认 | BINDING_STORE
     */
    private int bindingType = BINDING_STORE;

    /**
     * 设置项，微店网址。
     *
     * 默认 | ""
     */
    private String url = "";

    /**
     * Each key must be present with a matching type; a missing or mismatched key raises
     * JSONException and the method returns null rather than a partly filled object. Callers must
     * check for null. A null jsonObject is not caught.
     */
    public static WeshopSettings fromJson(JSONObject jsonObject) {
        try {
            WeshopSettings weshopSettings = new WeshopSettings();
            weshopSettings.enabled = jsonObject.getBoolean("enabled");
            weshopSettings.bindingType = jsonObject.getInt("bindingType");
            weshopSettings.url = jsonObject.getString("url");
            return weshopSettings;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        if (!(obj instanceof WeshopSettings)) {
            return false;
        }

        WeshopSettings that = (WeshopSettings) obj;

        if (enabled != that.enabled) {
            return false;
        }

        if (bindingType != that.bindingType) {
            return false;
        }

        if (!StringUtils.equalsNullSafe(url, that.url)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with a multiplier of 31. For enabled true, bindingType 3 and a null
        // url: 1, then 31 × 1 + 3 = 34, then 31 × 34 + 0 = 1054.
        int result = enabled ? 1 : 0;
        result = 31 * result + bindingType;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    public int getBindingType() {
        return bindingType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isWeshopEnabled() {
        return true;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes the same three keys fromJson reads. It returns null instead of a partial object if
     * JSONException is raised.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("enabled", enabled);
            jsonObject.put("bindingType", bindingType);
            jsonObject.put("url", url);
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }
}
