/*
 * Static factories that wrap zero, one or two callbacks into a CallbackSubscriber;
 * EventBus.subscribe goes through the two-callback form. Each factory first lets
 * PatchProxy.isSupport decide whether accessDispatch supplies the result instead.
 */
package com.sankuai.erp.base.service.bus;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 事件订阅处理
 */
public final class Observables {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Two-callback form used by EventBus.subscribe; each call builds a new subscriber instance.
     */
    public static <T> Subscriber<T> create(Action1<? super T> onNext, Action1<Throwable> onError) {
        if (PatchProxy.isSupport(new Object[]{onNext, onError}, null, changeQuickRedirect, true, "8903ba7be0afc9537ff01e12524742c6", 4611686018427387904L, new Class[]{Action1.class, Action1.class}, Subscriber.class)) {
            return (Subscriber) PatchProxy.accessDispatch(new Object[]{onNext, onError}, null, changeQuickRedirect, true, "8903ba7be0afc9537ff01e12524742c6", new Class[]{Action1.class, Action1.class}, Subscriber.class);
        }
        return new CallbackSubscriber<>(onNext, onError);
    }

    /**
     * Item callback only; no error callback is handed to the CallbackSubscriber constructor.
     */
    public static <T> Subscriber<T> create(Action1<? super T> onNext) {
        if (PatchProxy.isSupport(new Object[]{onNext}, null, changeQuickRedirect, true, "6bb6da2f46e059d43f990c55213ee96c", 4611686018427387904L, new Class[]{Action1.class}, Subscriber.class)) {
            return (Subscriber) PatchProxy.accessDispatch(new Object[]{onNext}, null, changeQuickRedirect, true, "6bb6da2f46e059d43f990c55213ee96c", new Class[]{Action1.class}, Subscriber.class);
        }
        return new CallbackSubscriber<>(onNext);
    }

    /**
     * No callbacks at all; each call returns a new CallbackSubscriber from its no-argument
     * constructor.
     */
    public static <T> Subscriber<T> createEmpty() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7605c73b5c8d23937f8e3e95e3e44fd7", 4611686018427387904L, new Class[0], Subscriber.class)) {
            return (Subscriber) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7605c73b5c8d23937f8e3e95e3e44fd7", new Class[0], Subscriber.class);
        }
        return new CallbackSubscriber<>();
    }
}
