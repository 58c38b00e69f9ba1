/*
 * Builds Retrofit service proxies that share one set of converters and interceptors. There are two
 * Retrofit instances, each with its own OkHttpClient, and they differ only in the scheduler given
 * to the RxJava call adapter. createService uses the IO scheduler and getPullApiService uses a
 * dedicated single-thread executor. Each instance is created lazily on its first use and then
 * cached, so its base URL is whatever host the XPushManager config held at that moment, and later
 * host changes do not affect it.
 */
package com.sankuai.erp.xpush.net;

import com.meituan.android.common.candy.MtRetrofitInterceptor;
import com.meituan.metrics.traffic.reflection.OkHttp3TrafficHook;
import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.net.converter.GsonConverterFactory;
import com.sankuai.erp.xpush.net.interceptor.CookieInterceptor;
import com.sankuai.erp.xpush.net.interceptor.HeaderInterceptor;
import com.sankuai.erp.xpush.net.interceptor.QueryParamInterceptor;
import com.sankuai.erp.xpush.pull.PullApiService;
import com.sankuai.erp.xpush.util.AppUtils;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;

import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import rx.schedulers.Schedulers;

/**
 * API接口的创建
 */
public final class ApiServiceFactory {

    /**
     * 同步方式访问api使用的Retrofit
     */
    private Retrofit syncRetrofit;

    /**
     * 异步方式访问api使用的Retrofit
     */
    private Retrofit asyncRetrofit;

    private ApiServiceFactory() {
    }

    /**
     * Holder class: the JVM initialises INSTANCE only on the first getInstance call, and does so
     * exactly once.
     */
    private static class InstanceHolder {
        private final static ApiServiceFactory INSTANCE = new ApiServiceFactory();
    }

    public static ApiServiceFactory getInstance() {

        return InstanceHolder.INSTANCE;
    }

    /**
     * Used for createService. Interceptors are added in this order: query params, cookies,
     * headers, then MtRetrofitInterceptor, so each one sees the request after the earlier ones
     * have added to it.
     */
    private Retrofit createRetrofit(String newUrl) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .callFactory(OkHttp3CallFactory.create(createOkHttpClient()))
                .addInterceptor(new QueryParamInterceptor())
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new MtRetrofitInterceptor(AppUtils.getApplication()))
                .baseUrl(newUrl)
                .build();
    }

    /**
     * Same setup as createRetrofit, except that the call adapter runs on a new single-thread
     * executor, so pull calls made through this instance share one thread and run one after
     * another.
     */
    private Retrofit createAsyncRetrofit(String newUrl) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.from(Executors.newSingleThreadExecutor())))
                .callFactory(OkHttp3CallFactory.create(createOkHttpClient()))
                .addInterceptor(new QueryParamInterceptor())
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new MtRetrofitInterceptor(AppUtils.getApplication()))
                .baseUrl(newUrl)
                .build();
    }

    /**
     * Each Retrofit gets its own client, and the traffic hook is installed on the builder before
     * build so that it applies to that client.
     */
    private OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttp3TrafficHook.install(builder);
        return builder.build();
    }

    /**
     * 同步请求 api访问
     */
    public <T> T createService(Class<T> serviceClass) {
        // The host is read on every call, but it only matters the first time, when syncRetrofit is
        // still null.
        return getSyncService(serviceClass, XPushManager.getInstance().getConfig().getHost());
    }

    /**
     * 获取拉任务接口的实现代理类
     */
    public PullApiService getPullApiService(){
        return getAsyncService(PullApiService.class, XPushManager.getInstance().getConfig().getHost());
    }

    /**
     * 异步获取后台访问
     */
    private <T> T getAsyncService(Class<T> serviceClass, String newUrl) {
        // Lazy creation: the first caller's newUrl becomes the permanent base URL of
        // asyncRetrofit.
        if (asyncRetrofit == null) {
            asyncRetrofit = createAsyncRetrofit(newUrl);
        }
        return asyncRetrofit.create(serviceClass);
    }

    /**
     * 同步获取后台访问
     */
    private <T> T getSyncService(Class<T> serviceClass, String newUrl) {
        if (syncRetrofit == null) {
            syncRetrofit = createRetrofit(newUrl);
        }
        return syncRetrofit.create(serviceClass);
    }
}
