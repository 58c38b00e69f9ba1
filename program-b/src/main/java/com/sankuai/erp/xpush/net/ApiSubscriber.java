package com.sankuai.erp.xpush.net;

import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.net.converter.ErrorHelper;

import rx.Subscriber;

/**
 * api subscriber
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public final void onError(Throwable throwable) {
        if (XPushManager.getInstance().getConfig().isPushEnabled()) {
            if(throwable != null){
                throwable.printStackTrace();
            }
        }

        if (ErrorHelper.isApiError(throwable)) {
            int errCode = ErrorHelper.getErrorCode(throwable, 0);
            String preMsg = ErrorHelper.getErrorMessage(throwable, "");
            onApiError(throwable, errCode, preMsg);
        } else {
            onException(throwable);
        }
    }

    /**
     * Forwards the received data to {@link #onData(Object)}.
     */
    @Override
    public final void onNext(T t) {
        onData(t);
    }

    /**
     * result data callback
     *
     * @param t
     */
    public abstract void onData(T t);

    @Override
    public void onCompleted() {
        // do nothing
    }

    /**
     * on subscribe exception, eg, no network
     * @param e
     */
    public abstract void onException(Throwable e);

    /**
     * api error callback
     *
     * @param errCode error code
     * @param errMsg  error message
     */
    public abstract void onApiError(Throwable throwable, int errCode, String errMsg);

}
