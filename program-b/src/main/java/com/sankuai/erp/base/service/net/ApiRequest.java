/*
 * Wraps an Rx Observable in a request that the caller sets up with chained bind and setCallback
 * calls and then starts with execute. execute first checks NetworkUtils: a network type of 0 posts
 * onFailure to the UI thread and never subscribes. Otherwise the observable is tied to the bound
 * lifecycle and observed on the main thread. Each item goes to onSuccess, and an error goes
 * through handleError, which uses ErrorParser to choose between onFailureWithCode and onFailure.
 */
package com.sankuai.erp.base.service.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.net.converter.ErrorParser;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class ApiRequest<T> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Only execute reads this, at the moment it runs, so binding after execute does not affect a
     * subscription that is already running.
     */
    private LifecycleProvider<ActivityEvent> activityLifecycle;
    private LifecycleProvider<FragmentEvent> fragmentLifecycle;
    /**
     * May stay null: when online, execute still subscribes and then drops each result and error.
     */
    private ResultCallback<T> callback;
    /**
     * execute overwrites this with the lifecycle-bound stream before subscribing to it.
     */
    private rx.Observable<T> observable;

    /**
     * onFailure gets the offline case and errors with no ErpHttpApiException cause, and
     * onFailureWithCode gets the rest; onSuccess runs once per emitted item.
     */
    public interface ResultCallback<T> {
        void onFailure(Throwable error);

        void onFailureWithCode(Throwable error, int code, String message);

        void onSuccess(T t);
    }

    public ApiRequest(rx.Observable<T> observable) {
        // When PatchProxy.isSupport returns true, the arguments go to PatchProxy.accessDispatch
        // and the body is skipped; the same guard opens every method here except the three
        // setters.
        if (PatchProxy.isSupport(new Object[]{observable}, this, patchRedirect, false, "9c77f968e5b2bbb1b98b85a5e58a511d", 6917529027641081856L, new Class[]{rx.Observable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observable}, this, patchRedirect, false, "9c77f968e5b2bbb1b98b85a5e58a511d", new Class[]{rx.Observable.class}, Void.TYPE);
        } else {
            this.observable = observable;
        }
    }

    /**
     * The setters return this so calls can be chained before execute.
     */
    public ApiRequest<T> bindActivity(LifecycleProvider<ActivityEvent> activityLifecycle) {
        this.activityLifecycle = activityLifecycle;
        return this;
    }

    public ApiRequest<T> bindFragment(LifecycleProvider<FragmentEvent> fragmentLifecycle) {
        this.fragmentLifecycle = fragmentLifecycle;
        return this;
    }

    public ApiRequest<T> setCallback(ResultCallback<T> resultCallback) {
        this.callback = resultCallback;
        return this;
    }

    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "103bda46d601f54f593b84eb717f8350", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "103bda46d601f54f593b84eb717f8350", new Class[0], Void.TYPE);
        } else if (NetworkUtils.getNetworkType(AppUtils.getApplication()) == 0) {
            if (this.callback == null) {
                return;
            }
            // Posting keeps onFailure off the calling thread and on the UI thread, like the online
            // callbacks.
            AppUtils.postToUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d7eacf3ce50663795260bd613952acb6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d7eacf3ce50663795260bd613952acb6", new Class[0], Void.TYPE);
                    } else {
                        ApiRequest.this.callback.onFailure(new Throwable("network type unknown"));
                    }
                }
            });
        } else {
            // A bound fragment lifecycle takes precedence over an activity lifecycle
            if (this.fragmentLifecycle != null) {
                // bindUntilEvent ends the subscription at DESTROY, so no callback runs after the
                // screen is destroyed.
                this.observable = this.observable.compose(this.fragmentLifecycle.bindUntilEvent(FragmentEvent.DESTROY));
            } else if (this.activityLifecycle != null) {
                this.observable = this.observable.compose(this.activityLifecycle.bindUntilEvent(ActivityEvent.DESTROY));
            }
            // Only delivery moves to the main thread, and completion is not handled; the thread
            // the work runs on is set where the observable was built, for example the io scheduler
            // from RetrofitFactory2.
            this.observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<T>() {
                public static ChangeQuickRedirect patchRedirect;

                public void call(T t) {
                    if (PatchProxy.isSupport(new Object[]{t}, this, patchRedirect, false, "9794f70b523fbd34a07fa2c12f988d04", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{t}, this, patchRedirect, false, "9794f70b523fbd34a07fa2c12f988d04", new Class[]{Object.class}, Void.TYPE);
                    } else if (ApiRequest.this.callback != null) {
                        ApiRequest.this.callback.onSuccess(t);
                    }
                }
            }, new Action1<Throwable>() {
                public static ChangeQuickRedirect patchRedirect;

                public void call(Throwable error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "661a5ed08196550a445a7ebfd7b1e781", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "661a5ed08196550a445a7ebfd7b1e781", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        ApiRequest.this.handleError(error);
                    }
                }
            });
        }
    }

    /**
     * Errors are dropped silently when no callback is set.
     */
    private void handleError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "02c562acd4d1a20d2eff9b22f38fd7c9", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "02c562acd4d1a20d2eff9b22f38fd7c9", new Class[]{Throwable.class}, Void.TYPE);
        } else if (this.callback == null) {
        } else {
            // Code and message come from the first ErpHttpApiException in the cause chain. For
            // example, a RuntimeException caused by ErpHttpApiException(1001, "bad") yields
            // onFailureWithCode(error, 1001, "bad").
            if (ErrorParser.isErpApiError(error)) {
                this.callback.onFailureWithCode(error, ErrorParser.getErrorCode(error, 0), ErrorParser.getErrorMessage(error, ""));
            } else {
                // Any other error, including an HttpException with no ErpHttpApiException cause,
                // reaches onFailure with no code.
                this.callback.onFailure(error);
            }
        }
    }
}
