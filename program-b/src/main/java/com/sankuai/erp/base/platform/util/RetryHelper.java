/*
 * Makes an RxJava 1 Observable resubscribe to its source when an emitted item fails a predicate,
 * up to a bounded number of tries. doOnNext turns a rejected item into an error while a shared
 * counter stays below maxAttempts. retryWhen zips the error stream with range(1, maxAttempts), so
 * each error, whether from a rejection or from the source, causes one resubscription until the
 * range is used up. The counter is created once per retry call and so carries over across
 * resubscriptions.
 */
package com.sankuai.erp.base.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 重试辅助类
 */
public class RetryHelper {
    public static ChangeQuickRedirect patchRedirect;

    public RetryHelper() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "96931fc0372a88193be02b6eee857948", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "96931fc0372a88193be02b6eee857948", new Class[0], Void.TYPE);
        }
    }

    public interface Predicate<T> {
        boolean test(T t);
    }

    /**
     * Each resubscription replays the source from the start, so items that passed before a
     * rejection are emitted downstream again.
     */
    public <T> rx.Observable<T> retry(rx.Observable<T> source, int maxAttempts, final Predicate<T> predicate) {
        if (PatchProxy.isSupport(new Object[]{source, new Integer(maxAttempts), predicate}, this, patchRedirect, false, "50c64999e7d62aced7321d81fc808528", 4611686018427387904L, new Class[]{rx.Observable.class, Integer.TYPE, Predicate.class}, rx.Observable.class)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{source, new Integer(maxAttempts), predicate}, this, patchRedirect, false, "50c64999e7d62aced7321d81fc808528", new Class[]{rx.Observable.class, Integer.TYPE, Predicate.class}, rx.Observable.class);
        }
        // Shared by every subscription to the returned Observable, so subscribing twice makes both
        // use up the same budget.
        final Counter counter = new Counter();
        return source.doOnNext(new rx.functions.Action1<T>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void call(T t) {
                if (PatchProxy.isSupport(new Object[]{t}, this, patchRedirect, false, "b2aced8f0cc273ac57c2ad60cf455c27", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{t}, this, patchRedirect, false, "b2aced8f0cc273ac57c2ad60cf455c27", new Class[]{Object.class}, Void.TYPE);
                } else if (!predicate.test(t)) {
                    Logger.logDebug("LabelScale", "同步重试，第N次：" + counter.count);
                    counter.count++;
                    // With maxAttempts 3, the first two rejections throw and trigger a
                    // resubscription. The third brings count to 3, so no exception is thrown and
                    // the rejected item is passed downstream.
                    if (counter.count < maxAttempts) {
                        throw new RuntimeException();
                    }
                }
            }
        }).retryWhen(new rx.functions.Func1() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Object call(Object obj) {
                return retryNotifier((rx.Observable) obj);
            }

            public rx.Observable<?> retryNotifier(rx.Observable<? extends Throwable> errors) {
                if (PatchProxy.isSupport(new Object[]{errors}, this, patchRedirect, false, "4df1c2581db5d8c9065398e03eafb51a", 4611686018427387904L, new Class[]{rx.Observable.class}, rx.Observable.class)) {
                    return (rx.Observable) PatchProxy.accessDispatch(new Object[]{errors}, this, patchRedirect, false, "4df1c2581db5d8c9065398e03eafb51a", new Class[]{rx.Observable.class}, rx.Observable.class);
                }
                // range emits maxAttempts values. Once an error has been paired with the last one,
                // zip completes and retryWhen completes the stream instead of resubscribing, so a
                // further error ends the stream quietly.
                return errors.zipWith(rx.Observable.range(1, maxAttempts), new rx.functions.Func2() {
                    @Override
                    public Object call(Object th, Object num) {
                        return passCount((Throwable) th, (Integer) num);
                    }

                    public Object passCount(Throwable error, Integer num) {
                        return num;
                    }
                });
            }
        });
    }

    /**
     * Mutable holder, because the anonymous Action1 cannot reassign a captured local variable.
     */
    private class Counter {
        public int count = 0;
    }
}
