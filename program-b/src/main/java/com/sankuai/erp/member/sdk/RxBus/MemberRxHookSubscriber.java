/*
 * Adapts optional callbacks to an RxJava Subscriber: each event calls its callback if one was
 * given and is dropped otherwise.
 */
package com.sankuai.erp.member.sdk.RxBus;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class MemberRxHookSubscriber<T> extends Subscriber<T> {

    Action1<? super T> onNext;

    Action1<Throwable> onError;

    Action0 onCompleted;

    public MemberRxHookSubscriber() {
    }

    public MemberRxHookSubscriber(Action1<? super T> onNext) {
        this.onNext = onNext;
    }

    public MemberRxHookSubscriber(Action1<? super T> onNext, Action1<Throwable> onError) {
        this.onNext = onNext;
        this.onError = onError;
    }

    public MemberRxHookSubscriber(Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        this.onNext = onNext;
        this.onError = onError;
        this.onCompleted = onCompleted;
    }


    @Override
    public void onNext(T t) {
        if (onNext == null) {
            return;
        }
        try {
            // An Exception from onNext is printed and handed to this subscriber's own onError, so
            // it never reaches the upstream and later items still arrive. With no onError set,
            // handling ends after the print. Throwables that are not Exceptions are not caught
            // here.
            onNext.call(t);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (onError == null) {
            return;
        }
        onError.call(e);
    }

    @Override
    public void onCompleted() {
        if (onCompleted == null) {
            return;
        }
        onCompleted.call();
    }
}
