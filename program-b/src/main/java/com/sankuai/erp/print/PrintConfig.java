/*
 * Holds process-wide print settings in one lazily created instance with four boolean flags. The
 * first call to getInstance also creates the cash-box manager, but only when the device model is
 * one of a fixed list. Every caller shares that instance, so a flag set anywhere is seen by every
 * later reader.
 */
package com.sankuai.erp.print;

import android.os.Build;

import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.mtcashboxsdk.CashBoxManager;

public class PrintConfig {
    private static volatile PrintConfig instance;
    private boolean cashBoxReady = false;
    private boolean autoRetry = true;
    private boolean debugMode = false;
    private boolean silentMode = false;

    private PrintConfig() {
        // Build.MODEL is compared against four model names. On any other model the cash-box
        // manager is not created here.
        if (CommonUtils2.objectsEqual(Build.MODEL, "dpos")
                || CommonUtils2.objectsEqual(Build.MODEL, "ACR2.0")
                || CommonUtils2.objectsEqual(Build.MODEL, "MT-A4")
                || CommonUtils2.objectsEqual(Build.MODEL, "MT-A5")) {
            CashBoxManager.createInstance();
        }
    }

    /**
     * Double-checked locking: the volatile field lets the first check skip the lock once the
     * instance is set. The second check inside the lock stops two racing threads from both running
     * the constructor, which would create the cash-box manager twice.
     */
    public static PrintConfig getInstance() {
        if (instance == null) {
            synchronized (PrintConfig.class) {
                if (instance == null) {
                    instance = new PrintConfig();
                }
            }
        }
        return instance;
    }

    public boolean isCashBoxReady() {
        return cashBoxReady;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters.
     */
    public PrintConfig setCashBoxReady(boolean cashBoxReady) {
        this.cashBoxReady = cashBoxReady;
        return this;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }
}
