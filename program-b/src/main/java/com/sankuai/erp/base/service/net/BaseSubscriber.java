/*
 * Adapts an RxJava Subscriber so that callers implement three callbacks instead of the raw ones.
 * Each emitted item goes to onSuccess. An error is sorted by ErrorParser into either a business
 * error with a code and message or any other failure. onError and onNext are final, so this
 * sorting cannot be bypassed, and only onCompleted is left open for override.
 */
package com.sankuai.erp.base.service.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.converter.ErrorParser;

import rx.Subscriber;

/**
 * 对于onError 直接处理了异常
 * 对于onCompleted 放出本类用于特殊处理
 * 对于onNext 再次封装一层 统一出错处理
 *
 * @param <T> 返回的数据类型
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    /**
     * Static hook shared by all instances: when PatchProxy reports a replacement for a method, the
     * call is handed to it, and the bodies that return after dispatch skip the code shown.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseSubscriber() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c25d19a97891ea79170287e5a0ac035", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c25d19a97891ea79170287e5a0ac035", new Class[0], Void.TYPE);
        }
    }

    /**
     * Empty so that subclasses override it only when they need the end-of-stream signal.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public final void onError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "7d81f60641ad1b7b316a7a3eb379b568", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "7d81f60641ad1b7b316a7a3eb379b568", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        // Stack traces are printed only in debug builds, and the null check keeps a null throwable
        // from failing here before it is dispatched.
        if (DebugSettings.isDebug() && throwable != null) {
            throwable.printStackTrace();
        }

        if (ErrorParser.isErpApiError(throwable)) {
            // 0 and "" are the defaults handed to ErrorParser for when it finds no code or
            // message.
            onBusinessError(throwable, ErrorParser.getErrorCode(throwable, 0), ErrorParser.getErrorMessage(throwable, ""));
        } else {
            // Every throwable that ErrorParser does not classify as an ERP API error lands here,
            // including a null throwable.
            onHttpException(throwable);
        }
    }

    @Override
    public final void onNext(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "9691e1106f816cdf884c07bb8c6ca84e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "9691e1106f816cdf884c07bb8c6ca84e", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        onSuccess(t);
    }


    public abstract void onSuccess(T t);

    public abstract void onBusinessError(Throwable throwable, int errorCode, String errorMsg);

    public abstract void onHttpException(Throwable throwable);

}
