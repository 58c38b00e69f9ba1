package com.ixsalia.product;

import android.content.Context;

import com.ixsalia.basic.RootApplication;

/**
 * Keeps the daily stock warning check in step with a changed warning time.
 */
public class StockWarningUtil {

    /** Drops the pending check of the old warning time. */
    public static void dismissWarning() {
        StockWarningAlarm.close();
    }

    /** Schedules the check at the saved warning time while stock warnings are on. */
    public static void notifyChanged(Context context) {
        if (RootApplication.getIxsaliaPreferenceManager().isStockWarningOpen()) {
            StockWarningAlarm.open(context);
        }
    }
}
