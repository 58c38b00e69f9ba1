/*
 * Holds at most one scheduled repeating check. open first cancels any earlier one, works out the
 * delay to the next occurrence of the configured hour and minute, and starts an RxJava interval on
 * the io scheduler. That interval calls StockWarningChecker.check once every 24 hours, and close
 * disposes it.
 */
package com.ixsalia.product;

import android.content.Context;

import com.ixsalia.basic.RootApplication;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The daily stock warning check: while open, {@link StockWarningChecker} runs every day at the
 * stock warning time of the settings (as long as the program runs).
 */
public class StockWarningAlarm {

    private static Disposable alarm;

    public static synchronized void open(Context context) {
        close();
        // The application context keeps the long-lived subscription from holding on to the caller.
        final Context appContext = context.getApplicationContext();
        int[] time = RootApplication.getIxsaliaPreferenceManager().getStockWarningTime();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, time[0]);
        next.set(Calendar.MINUTE, time[1]);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Example: at 14:00 with a warning time of 09:30, today's 09:30 has passed, so the first
        // run is tomorrow at 09:30. A time equal to now also moves a day ahead.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        long delay = next.getTimeInMillis() - System.currentTimeMillis();
        alarm = Observable.interval(delay, TimeUnit.DAYS.toMillis(1), TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe(tick -> StockWarningChecker.check(appContext), Throwable::printStackTrace);
    }

    public static synchronized void close() {
        if (alarm != null) {
            alarm.dispose();
            alarm = null;
        }
    }
}
