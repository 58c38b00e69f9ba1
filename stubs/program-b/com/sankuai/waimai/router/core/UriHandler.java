// Stand-in for the URI router's UriHandler: handles the requests it accepts, after running its interceptors.
package com.sankuai.waimai.router.core;

import java.util.ArrayList;
import java.util.List;

public abstract class UriHandler {
    private final List<UriInterceptor> interceptors = new ArrayList<>();

    public UriHandler addInterceptor(UriInterceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    protected abstract boolean shouldHandle(UriRequest request);

    protected abstract void handleInternal(UriRequest request, UriCallback callback);

    public void handle(final UriRequest request, final UriCallback callback) {
        if (!shouldHandle(request)) {
            callback.onNext();
            return;
        }
        if (request.getField(Boolean.class, DefaultFields.SKIP_INTERCEPTORS) == Boolean.TRUE) {
            handleInternal(request, callback);
            return;
        }
        runInterceptors(0, request, callback);
    }

    private void runInterceptors(final int index, final UriRequest request, final UriCallback callback) {
        if (index >= interceptors.size()) {
            handleInternal(request, callback);
            return;
        }
        interceptors.get(index).intercept(request, new UriCallback() {
            @Override
            public void onNext() {
                runInterceptors(index + 1, request, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }

    /** Field names the request and the handlers share. */
    public static final class DefaultFields {
        public static final String SKIP_INTERCEPTORS = "com.sankuai.waimai.router.skip_interceptors";
        public static final String INTENT_FLAGS = "com.sankuai.waimai.router.intent_flags";
        public static final String REQUEST_CODE = "com.sankuai.waimai.router.request_code";

        private DefaultFields() {
        }
    }
}
