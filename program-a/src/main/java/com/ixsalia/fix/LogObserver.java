/*
 * Receives log text as a Reactive Streams subscriber and passes each item to AppendLogTask through
 * runOnUiThread, since views may be changed only on the UI thread. Subscription, error and
 * completion signals are ignored.
 */
package com.ixsalia.fix;

class LogObserver implements org.reactivestreams.Subscriber<String> {
    final LogCatActivity activity;

    LogObserver(LogCatActivity logCatActivity) {
        this.activity = logCatActivity;
    }

    @Override
    public void onSubscribe(org.reactivestreams.Subscription subscription) {

    }

    @Override
    public void onNext(String logText) {
        activity.runOnUiThread(new AppendLogTask(LogObserver.this, logText));
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
