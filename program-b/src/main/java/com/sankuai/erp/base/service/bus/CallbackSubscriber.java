/*
 * An RxJava Subscriber whose three callbacks forward to optional actions held in public fields, so
 * a bus subscription can be given only the handlers it needs. Next values go to onNextAction. An
 * Exception thrown there is printed and rerouted into this subscriber's own onError, which hands
 * it to onErrorAction or, when that is null, to Logger. Completion runs onCompletedAction only if
 * it was assigned, since no constructor sets it. Each constructor and method first asks PatchProxy
 * whether a replacement is installed and, if so, delegates to it and returns without running its
 * body.
 */
package com.sankuai.erp.base.service.bus;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 使用RxBus订阅事件,并能指定接收到结果后的回调
 */
public class CallbackSubscriber<T> extends Subscriber<T> {
    /**
     * change quickRedirect
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Left null by the no-argument constructor, in which case onNext drops every value.
     */
    public Action1<? super T> onNextAction;
    /**
     * No constructor sets this field, so assign it after construction to react to completion.
     */
    public Action0 onCompletedAction;
    /**
     * When null, errors are only logged, including errors raised by onNextAction.
     */
    public Action1<Throwable> onErrorAction;

    public CallbackSubscriber() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "972616877c59213bad061f4115c8e453", 6917529027641081856L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "972616877c59213bad061f4115c8e453", new Class[]{}, Void.TYPE);
            return;
        }
    }

    public CallbackSubscriber(Action1<? super T> onNext) {
        if (PatchProxy.isSupport(new Object[]{onNext}, this, quickRedirect, false, "19d18f9ee3a0df30a1e0201b885829e4", 6917529027641081856L, new Class[]{Action1.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onNext}, this, quickRedirect, false, "19d18f9ee3a0df30a1e0201b885829e4", new Class[]{Action1.class}, Void.TYPE);
            return;
        }
        onNextAction = onNext;
    }

    public CallbackSubscriber(Action1<? super T> onNext, Action1<Throwable> onError) {
        if (PatchProxy.isSupport(new Object[]{onNext, onError}, this, quickRedirect, false, "489e693dc4f76ccab866e9f9cce14998", 6917529027641081856L, new Class[]{Action1.class, Action1.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onNext, onError}, this, quickRedirect, false, "489e693dc4f76ccab866e9f9cce14998", new Class[]{Action1.class, Action1.class}, Void.TYPE);
            return;
        }
        onNextAction = onNext;
        onErrorAction = onError;
    }

    @Override
    public void onNext(T o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "1fc802d2380680003c15f234720253f0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "1fc802d2380680003c15f234720253f0", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (null == onNextAction) {
            return;
        }
        // Only Exception is caught, so an Error thrown by the action propagates to the caller. The
        // direct call to onError below does not unsubscribe this subscriber.
        try {
            onNextAction.call(o);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "6b393aa15a027b35a1053a58a8cc3063", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "6b393aa15a027b35a1053a58a8cc3063", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        if (onErrorAction == null) {
            Logger.logError(e);
            return;
        }
        onErrorAction.call(e);
    }

    @Override
    public void onCompleted() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "eefaeda9864af7c829420420aba100d5", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "eefaeda9864af7c829420420aba100d5", new Class[]{}, Void.TYPE);
            return;
        }

        // Without an assigned action, completion is ignored silently.
        if (null == onCompletedAction) {
            return;
        }
        onCompletedAction.call();
    }
}
