package com.ixsalia.util.logger;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One log entry for the remote log service: the store it goes to, its source, and its content
 * fields. The remote service is not part of this program; send hands the entry to the device log.
 */
public class AliLog {
    private static final String TAG = "AliLog";

    /**
     * The log stores of the log project.
     */
    public static class Project2LogStore {
        public static final String ANDROID_CLIENT = "android_client";
        public static final String ANDROID_RETAIL_CLIENT = "android_retail_client";
    }

    private final String logStore;
    private final String source;

    private AliLog(Builder builder) {
        this.logStore = builder.logStore;
        this.source = builder.source;
    }

    public String getLogStore() {
        return logStore;
    }

    public String getSource() {
        return source;
    }

    /**
     * The content fields of an entry: type and level, shop and user, the data and the event.
     */
    public Map<String, String> buildContent(int type, int level, String shopId, String userId, String content, String event) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("type", String.valueOf(type));
        map.put("level", String.valueOf(level));
        map.put("shopId", shopId == null ? "" : shopId);
        map.put("userId", userId == null ? "" : userId);
        map.put("content", content == null ? "" : content);
        map.put("event", event == null ? "" : event);
        map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date()));
        return map;
    }

    public void send(String topic, Map<String, String> content) {
        Log.i(TAG, logStore + "/" + topic + " [" + source + "] " + content);
    }

    public static class Builder {
        private String logStore = Project2LogStore.ANDROID_CLIENT;
        private String source = "";

        /**
         * The default store and source.
         */
        public Builder applyDefaults() {
            logStore = Project2LogStore.ANDROID_CLIENT;
            source = "android";
            return this;
        }

        public Builder setLogStore(String logStore) {
            this.logStore = logStore;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public AliLog build() {
            return new AliLog(this);
        }
    }
}
