package com.ixsalia.takeaway;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * The pending refresh of the takeaway order lists. delay (re)schedules it: each call moves the
 * refresh to the given time from now, so a burst of answers leads to one refresh.
 */
public class TakeOutTimer {
    private Disposable pending;

    public synchronized void delay(long time, TimeUnit unit) {
        if (pending != null) {
            pending.dispose();
        }
        pending = Observable.timer(time, unit, Schedulers.io())
                .subscribe(tick -> TakeOutHelper.refreshTakeOutOrders(), Throwable::printStackTrace);
    }
}
