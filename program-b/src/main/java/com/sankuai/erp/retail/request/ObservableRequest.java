/*
 * Wraps an RxJava Observable so a request reports through one callback interface. execute fails
 * fast through onHttpException when the network type reads as unknown. Otherwise it can bind the
 * stream to a fragment or activity lifecycle, delivers results on the Android main thread, and
 * splits errors into business errors with a server code and message versus other failures.
 * setCallback must be called before execute for any outcome to be reported; with a null callback
 * every outcome is silent.
 */
package com.sankuai.erp.retail.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberNetUtils;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;

public final class ObservableRequest<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Observable<T> observable;
    /**
     * May be null; each delivery path checks it before calling.
     */
    private Callback2<T> callback;
    private LifecycleProvider<FragmentEvent> fragmentLifecycle;
    private LifecycleProvider<ActivityEvent> activityLifecycle;

    public ObservableRequest(Observable<T> observable) {
        if (PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, "8e042cd5609183480d717038be5c8085", 6917529027641081856L, new Class[]{Observable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, "8e042cd5609183480d717038be5c8085", new Class[]{Observable.class}, Void.TYPE);
            return;
        }
        this.observable = observable;
    }

    /**
     * Returns this, so construction, setCallback and execute can be chained.
     */
    public ObservableRequest<T> setCallback(Callback2<T> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e82e53cb0641d21892a6bad9c5201da8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e82e53cb0641d21892a6bad9c5201da8", new Class[0], Void.TYPE);
            return;
        }
        // 0: 网络类型未知
        if (0 == MemberNetUtils.getNetworkType(BusinessDelegate.getApp())) {
            // With no callback the request is dropped silently. With one, the failure is posted
            // through MemberAppUtil.post rather than called directly, and the Observable is never
            // subscribed.
            if (callback == null) {
                return;
            } else {
                MemberAppUtil.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79debb6bb44bdeac77c74e7b52c2a21a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79debb6bb44bdeac77c74e7b52c2a21a", new Class[0], Void.TYPE);
                        } else {
                            callback.onHttpException(new Throwable("network type unknown"));
                        }
                    }
                });
            }
            return;
        }
        // Fragment binding is checked first, so if both providers are set the activity one is
        // ignored. bindUntilEvent ends the stream at DESTROY, after which no callback fires.
        if (null != fragmentLifecycle) {
            observable = observable.compose(fragmentLifecycle.bindUntilEvent(FragmentEvent.DESTROY));
        } else if (null != activityLifecycle) {
            observable = observable.compose(activityLifecycle.bindUntilEvent(ActivityEvent.DESTROY));
        }
        // observeOn moves both result and error delivery onto the main thread, whatever thread the
        // Observable emits on.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(T result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "65f43d8b9b830fe19ff7f0fe3c0630a9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "65f43d8b9b830fe19ff7f0fe3c0630a9", new Class[]{Object.class}, Void.TYPE);
                } else if (null != callback) {
                    callback.onSuccess(result);
                }
            }
        }, new Action1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The raw Action1 receives an Object; the cast relies on RxJava passing a Throwable to
            // the error action.
            public void call(Object error) {
                onError((Throwable) error);
            }

            public void onError(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "d9b7683d7af348330366a3d5e1020178", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "d9b7683d7af348330366a3d5e1020178", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                handleError(throwable);
            }
        });
    }

    /**
     * Failures recognized as HTTP response exceptions go to onBusinessError with the code and
     * message taken from them; all other failures go to onHttpException.
     */
    private void handleError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "654f6acfcb6f6968948172154dc5bb65", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "654f6acfcb6f6968948172154dc5bb65", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        if (null == callback) {
            return;
        }
        if (MemberErpRequestExceptionUtils.isHttpResponseException(throwable)) {
            // Defaults apply when the exception lacks them: code 0 and an empty message.
            int errorCode = MemberErpRequestExceptionUtils.getErrorCode(throwable, 0);
            String errorMsg = MemberErpRequestExceptionUtils.getErrorMessage(throwable, "");
            callback.onBusinessError(throwable, errorCode, errorMsg);
        } else {
            callback.onHttpException(throwable);
        }
    }

    /**
     * Receives the outcomes: onSuccess once per emitted value, and onBusinessError or
     * onHttpException for a failure. The unknown-network case reports through onHttpException.
     */
    public interface Callback2<T> {
        void onSuccess(T result);

        void onBusinessError(Throwable throwable, int code, String result);

        void onHttpException(Throwable throwable);
    }
}
