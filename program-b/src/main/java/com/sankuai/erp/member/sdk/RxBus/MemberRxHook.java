/*
 * Static factories that wrap up to three RxJava callbacks in a MemberRxHookSubscriber. Each
 * overload fills the callbacks from the front, onNext first, and leaves the rest null, so the
 * subscriber ignores those events.
 */
package com.sankuai.erp.member.sdk.RxBus;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public final class MemberRxHook {

    private MemberRxHook() {}

    public static <T> Subscriber<T> hook(Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return new MemberRxHookSubscriber<>(onNext, onError, onCompleted);
    }

    public static <T> Subscriber<T> hook(Action1<? super T> onNext, Action1<Throwable> onError) {
        return new MemberRxHookSubscriber<>(onNext, onError);
    }

    public static <T> Subscriber<T> hook(Action1<? super T> onNext) {
        return new MemberRxHookSubscriber<>(onNext);
    }

    public static <T> Subscriber<T> hook() {
        return new MemberRxHookSubscriber<>();
    }
}
