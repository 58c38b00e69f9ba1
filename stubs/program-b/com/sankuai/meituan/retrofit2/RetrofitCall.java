// Stand-in for the networking fork's call: runs the interceptors, then the RawCall.Factory, then the converter.
package com.sankuai.meituan.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class RetrofitCall<T> implements Call<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Retrofit retrofit;
    private final Retrofit.ServiceMethod serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private boolean executed;
    private volatile RawCall rawCall;
    private Request request;

    RetrofitCall(Retrofit retrofit, Retrofit.ServiceMethod serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public synchronized Request request() {
        if (request == null) {
            try {
                request = serviceMethod.toRequest(args);
            } catch (IOException e) {
                throw new RuntimeException("Unable to create request.", e);
            }
        }
        return request;
    }

    @Override
    public Response<T> execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
        RawResponse raw = new RealChain(retrofit.interceptors(), 0, request()).proceed(request());
        return parseResponse(raw);
    }

    @SuppressWarnings("unchecked")
    private Response<T> parseResponse(RawResponse raw) throws IOException {
        ResponseBody body = raw.body();
        int code = raw.code();
        if (code < 200 || code >= 300) {
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            String type = body == null ? null : body.contentType();
            return Response.error(ResponseBody.create(type, bytes.length, new ByteArrayInputStream(bytes)), raw);
        }
        if (code == 204 || code == 205 || body == null) {
            if (body != null) {
                body.close();
            }
            return Response.success(null, raw);
        }
        try {
            T converted = (T) serviceMethod.responseConverter.convert(body);
            return Response.success(converted, raw);
        } catch (RuntimeException e) {
            body.close();
            throw e;
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response<T> response = execute();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(RetrofitCall.this, response);
                        }
                    });
                } catch (final Throwable t) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(RetrofitCall.this, t);
                        }
                    });
                }
            }
        });
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        RawCall call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Call<T> clone() {
        return new RetrofitCall<>(retrofit, serviceMethod, args);
    }

    /** Walks the interceptors in order; the last link hands the request to the call factory. */
    private final class RealChain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;

        RealChain(List<Interceptor> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse proceed(Request request) throws IOException {
            if (canceled) {
                throw new IOException("Canceled");
            }
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(interceptors, index + 1, request));
            }
            RawCall call = retrofit.callFactory().get(request);
            if (call == null) {
                throw new IOException("No call for " + request);
            }
            rawCall = call;
            return call.execute();
        }
    }
}
