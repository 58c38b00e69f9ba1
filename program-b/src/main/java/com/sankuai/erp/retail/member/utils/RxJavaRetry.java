/*
 * Wraps an RxJava 1 Observable so that values rejected by an OnJudgeResult cause the source to be
 * subscribed again, up to a set number of times. doOnNext judges each value and throws when a
 * rejected value still has retries left. retryWhen then resubscribes once per error until its
 * budget of retryTimes is spent. One counter object is created per call to retry; both stages
 * share it, and it keeps its value across resubscriptions.
 */
package com.sankuai.erp.retail.member.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class RxJavaRetry {
    /**
     * When PatchProxy.isSupport accepts a call, accessDispatch supplies the result and the normal
     * body is skipped; every method here starts with that guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RxJavaRetry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77b46f4d0fda68e520980777062804f6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77b46f4d0fda68e520980777062804f6", new Class[0], Void.TYPE);
        }
    }

    public interface OnJudgeResult<T> {
        boolean isSuccess(T t);
    }

    /**
     * Mutable holder for the rejection count, needed because the anonymous classes below can only
     * capture effectively final locals.
     */
    private class RetryCountWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int retryCount;

        private RetryCountWrapper() {
            this.retryCount = 0;
        }
    }

    public <T> Observable<T> retry(Observable<T> observable, final int retryTimes, final OnJudgeResult<T> onJudgeResult) {
        if (PatchProxy.isSupport(new Object[]{observable, new Integer(retryTimes), onJudgeResult}, this, changeQuickRedirect, false, "1335a2e1e6099314915ccc22a7f89b5e", 4611686018427387904L, new Class[]{Observable.class, Integer.TYPE, OnJudgeResult.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{observable, new Integer(retryTimes), onJudgeResult}, this, changeQuickRedirect, false, "1335a2e1e6099314915ccc22a7f89b5e", new Class[]{Observable.class, Integer.TYPE, OnJudgeResult.class}, Observable.class);
        }
        final RetryCountWrapper retryCountWrapper = new RetryCountWrapper();
        // An unaccepted result is turned into an error so the source is resubscribed, at most retryTimes times.
        return observable.doOnNext(new Action1<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(T t) {
                if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "db71eef6c4dd1dd76da15319a4e89148", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "db71eef6c4dd1dd76da15319a4e89148", new Class[]{Object.class}, Void.TYPE);
                } else if (!onJudgeResult.isSuccess(t)) {
                    // With retryTimes 3, the first and second rejections give counts 1 and 2, both
                    // below 3, so they throw. The third gives 3, and that value passes downstream
                    // as is, even though it was rejected.
                    retryCountWrapper.retryCount++;
                    if (retryCountWrapper.retryCount < retryTimes) {
                        throw new RuntimeException();
                    }
                }
            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                if (PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, "d84a4566106ab1320b48b2c2ee07a0e3", 4611686018427387904L, new Class[]{Observable.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, "d84a4566106ab1320b48b2c2ee07a0e3", new Class[]{Observable.class}, Observable.class);
                }
                // Pairing each error with range(1, retryTimes) lets at most retryTimes errors
                // trigger resubscription, counting errors from the source as well as those thrown
                // by the judge. Once the range runs out the handler completes, and the result then
                // completes without an error.
                return observable.zipWith(Observable.range(1, retryTimes), new Func2<Throwable, Integer, Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object call(Throwable error, Integer num) {
                        return num;
                    }
                });
            }
        });
    }
}
