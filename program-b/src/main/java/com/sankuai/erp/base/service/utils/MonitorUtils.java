package com.sankuai.erp.base.service.utils;

/**
 * Business success-rate monitor: each check point is reported as a success, a failure or an error
 * with a code and message. Reports go to the business log.
 */
public final class MonitorUtils {

    public static final Monitor monitor = new Monitor();

    private MonitorUtils() {
    }

    public static final class Monitor {

        public void reportSuccess(String key) {
            LogUtils.logInfo("monitor", key + " success");
        }

        public void reportFailure(String key) {
            LogUtils.logWarn("monitor", key + " failure");
        }

        public void reportError(String key, String code, String message) {
            LogUtils.logError("monitor", key + " error " + code + ": " + message);
        }
    }
}
