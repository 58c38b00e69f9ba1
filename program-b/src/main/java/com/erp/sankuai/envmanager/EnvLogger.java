/*
 * Wraps Log.e behind an enabled flag; while disabled, error writes nothing and returns -1.
 */
package com.erp.sankuai.envmanager;

import android.util.Log;

public final class EnvLogger {
    private boolean enabled;

    EnvLogger() {
    }

    int error(String tag, String msg, Throwable tr) {
        if (this.enabled) {
            return Log.e(tag, msg, tr);
        }
        return -1;
    }
}
