package com.ixsalia.util;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.util.logger.AliLog;

import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * Sends entries to the remote log service (see AliLog) off the calling thread.
 */
public class AliLogUtils {

    /**
     * Topics of the entries.
     */
    public static class TOPICS {
        public static final String POS_ABNORMAL_LOG = "pos_abnormal_log";
        public static final String POS_OPERATION_LOG = "pos_operation_log";
    }

    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Sends info under topic to the log store.
     */
    public static void sendLog(String logStore, String topic, String info) {
        send(logStore, topic, 3, 0, info, "");
    }

    /**
     * An operation entry: the operation tag, the names of what it touched and its details.
     */
    public static void logOperation(int level, int operationTag, String names, String detail) {
        send(AliLog.Project2LogStore.ANDROID_CLIENT, TOPICS.POS_OPERATION_LOG, operationTag, level, detail,
                names);
    }

    private static void send(String logStore, String topic, int type, int level, String content, String event) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                AliLog log = new AliLog.Builder().applyDefaults().setLogStore(logStore).build();
                IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(GlobalConfig.INSTANCE.getApplication());
                Map<String, String> valueMap = log.buildContent(type, level, manager.getShopId(), manager.getUserId(),
                        content, event);
                manager.close();
                log.send(topic, valueMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
