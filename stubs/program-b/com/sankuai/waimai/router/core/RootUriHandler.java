// Stand-in for the URI router's root handler: starts a request and reports its end to the
// request's and the global OnCompleteListener.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.os.Looper;

public abstract class RootUriHandler extends UriHandler {
    private final Context context;
    private OnCompleteListener globalOnCompleteListener;

    public RootUriHandler(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void setGlobalOnCompleteListener(OnCompleteListener listener) {
        this.globalOnCompleteListener = listener;
    }

    public void lazyInit() {
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return true;
    }

    public void startUri(final UriRequest request) {
        if (request == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Debugger.w("router started off the main thread: %s", request);
        }
        lazyInit();
        handle(request, new UriCallback() {
            @Override
            public void onNext() {
                complete(request, UriResult.CODE_NOT_FOUND);
            }

            @Override
            public void onComplete(int resultCode) {
                complete(request, resultCode);
            }
        });
    }

    private void complete(UriRequest request, int resultCode) {
        request.setResultCode(resultCode);
        OnCompleteListener own = request.getOnCompleteListener();
        if (resultCode == UriResult.CODE_SUCCESS) {
            if (own != null) {
                own.onSuccess(request);
            }
            if (globalOnCompleteListener != null) {
                globalOnCompleteListener.onSuccess(request);
            }
        } else {
            if (own != null) {
                own.onError(request, resultCode);
            }
            if (globalOnCompleteListener != null) {
                globalOnCompleteListener.onError(request, resultCode);
            }
        }
    }
}
