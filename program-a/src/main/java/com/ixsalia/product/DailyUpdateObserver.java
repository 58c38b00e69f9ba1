/*
 * Receives the ticks of the daily update timer and sends an explicit broadcast to UpdateReceiver
 * through the application on each one.
 */
package com.ixsalia.product;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class DailyUpdateObserver implements Observer<Long> {
    final Context context;

    DailyUpdateObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(@NonNull Long aLong) {
        RootApplication.getApplication().sendBroadcast(new Intent(context, UpdateReceiver.class));

    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Storing the subscription in the scheduler's static field is what lets
        // DailyUpdateScheduler.cancel stop this timer.
        DailyUpdateScheduler.mDisposable = d;
    }

    /**
     * Errors and completion are ignored, so a failed timer is not restarted here.
     */
    @Override
    public void onError(@NonNull Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
