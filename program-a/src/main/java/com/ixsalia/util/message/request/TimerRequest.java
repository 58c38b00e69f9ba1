/*
 * Signal source whose output emits a new placeholder object on each tick of the owning factory's
 * period, on the RxJava io scheduler. Requests passed to emit are discarded, and the name only
 * labels the source.
 */
package com.ixsalia.util.message.request;

import io.reactivex.Observable;

/**
 * Timer SignalSourceProvider implementation.
 */
class TimerRequest implements SignalSourceProvider.SignalSource {

    final TimedRequestFactory factory;
    final String name;

    TimerRequest(TimedRequestFactory factory, String name) {
        this.factory = factory;
        this.name = name;
    }

    @Override
    public Observable<Object> output() {
        // Observable.interval waits one full period before its first tick, so with the default
        // settings the first item arrives after two seconds. Each subscriber gets its own timer.
        return Observable.interval(factory.interval, factory.unit, io.reactivex.schedulers.Schedulers.io())
                .map((io.reactivex.functions.Function<Long, Object>) tick -> {
                    return new Object();
                });
    }

    @Override
    public void emit(Object request) {
        //just ignore.
    }

    @Override
    public String name() {
        return name;

    }

    @Override
    public String toString() {
        // Appends Object's class-and-hash text, so two sources with the same name still print
        // differently.
        return name + super.toString();
    }
}
