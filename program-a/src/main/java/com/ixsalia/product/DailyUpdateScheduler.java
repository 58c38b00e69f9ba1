/*
 * Runs a daily update at a stored hour and minute: schedule computes the first delay, starts a
 * repeating timer and hands each tick to DailyUpdateObserver, which sends the update broadcast.
 */
package com.ixsalia.product;

import android.content.Context;

import com.ixsalia.basic.RootApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DailyUpdateScheduler {
    /**
     * Set by the observer's onSubscribe; holds the current timer so that only one runs.
     */
    static Disposable mDisposable;

    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
    }

    public static void schedule(Context ctx) {

        // Example: update time 02:30 and now 10:00 gives a trigger at today's 02:30, which has
        // passed, so the first delay is 16.5 hours.
        long currentTimeMillis = System.currentTimeMillis();
        long trigMillis = getNextRunTime().getTimeInMillis();
        // If today's run time has passed, the first run moves to the same time tomorrow.
        if (trigMillis < currentTimeMillis) trigMillis += 86400000L;
        if (trigMillis >= currentTimeMillis) {
            // Any earlier timer is stopped before a new one starts, so calling schedule again
            // replaces the old schedule.
            cancel();

            // Ticks are counted on the io scheduler, delivered on the main thread, then repeat
            // every 24 hours.
            Observable.interval(trigMillis - currentTimeMillis, 86400000L, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DailyUpdateObserver(ctx));
        }
    }

    private static Calendar getNextRunTime() {
        // The preference is read as an array with the hour at index 0 and the minute at index 1.
        int[] ints = RootApplication.getIxsaliaPreferenceManager().getAutoUpdateTime();
        int updateH = ints[0];
        int updateM = ints[1];
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(System.currentTimeMillis());
        // The zone is changed after the current instant is set, so the hour and minute fields
        // below are set in GMT+8 for that same instant.
        current.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        current.set(Calendar.HOUR_OF_DAY, updateH);
        current.set(Calendar.MINUTE, updateM);
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        return current;
    }


}
