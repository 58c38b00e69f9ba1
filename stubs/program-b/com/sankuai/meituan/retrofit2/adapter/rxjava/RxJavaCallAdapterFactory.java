// Stand-in for the networking fork's RxJava 1 adapter: service methods may return Observable<T>
// (the body; a non-2xx status is an HttpException) or Observable<Response<T>>.
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;

public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final Scheduler scheduler;

    private RxJavaCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(null);
    }

    public static RxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return new RxJavaCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) == Response.class) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalStateException("Response must be parameterized as Response<Foo>");
            }
            return new Adapter(getParameterUpperBound(0, (ParameterizedType) observableType), true, scheduler);
        }
        return new Adapter(observableType, false, scheduler);
    }

    private static final class Adapter implements CallAdapter<Observable<?>> {
        private final Type responseType;
        private final boolean wantsResponse;
        private final Scheduler scheduler;

        Adapter(Type responseType, boolean wantsResponse, Scheduler scheduler) {
            this.responseType = responseType;
            this.wantsResponse = wantsResponse;
            this.scheduler = scheduler;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public <R> Observable<?> adapt(final Call<R> call) {
            Observable<?> observable = Observable.defer(new rx.functions.Func0<Observable<Object>>() {
                @Override
                public Observable<Object> call() {
                    final Call<R> current = call.clone();
                    return Observable.fromCallable(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            Response<R> response = current.execute();
                            if (wantsResponse) {
                                return response;
                            }
                            if (!response.isSuccessful()) {
                                throw new HttpException(response);
                            }
                            return response.body();
                        }
                    }).doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            current.cancel();
                        }
                    });
                }
            });
            return scheduler == null ? observable : observable.subscribeOn(scheduler);
        }
    }
}
