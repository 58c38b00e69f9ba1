/*
 * Builds Retrofit instances that all share one interceptor list, one call factory from
 * RawCallFactorySingleton, an RxJava call adapter on the io scheduler and the local
 * GsonConverterFactory. The four create methods differ only in base URL and Gson. The URL is the
 * cashier host from HostConfig unless one is given, and the Gson is a new default one unless one
 * is given. The list starts with an SsoLoginInterceptor at class load and grows through
 * addInterceptor. Add interceptors before the create calls that need them.
 */
package com.sankuai.erp.base.service.net;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.interceptors.network.SsoLoginInterceptor;
import com.sankuai.erp.base.service.net.converter.GsonConverterFactory;
import com.sankuai.erp.base.service.net.singleton.RawCallFactorySingleton;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.util.ArrayList;

public final class RetrofitFactory2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Each builder made here receives this same ArrayList; it has no locking and is changed only
     * at class load and in addInterceptor.
     */
    private static ArrayList<Interceptor> interceptors;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "7359ae837892395c537b914ac9347c1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "7359ae837892395c537b914ac9347c1a", new Class[0], Void.TYPE);
        } else {
            // SsoLoginInterceptor is always first, because the static block runs before any
            // addInterceptor call can.
            interceptors = new ArrayList<>();
            interceptors.add(new SsoLoginInterceptor());
        }
    }

    public static Retrofit createDefault() {
        // Same as createWithUrl with the cashier host as base URL.
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5d381c485b583a2b1ab4016bb2a1d44c", 4611686018427387904L, new Class[0], Retrofit.class) ? (Retrofit) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5d381c485b583a2b1ab4016bb2a1d44c", new Class[0], Retrofit.class) : createWithUrl(HostConfig.getCashierHost());
    }

    public static Retrofit createWithUrl(String baseUrl) {
        // createWithScheduler(Schedulers.io()) makes Observable-returning service calls run on the
        // io scheduler; ApiRequest then moves their results to the main thread.
        return PatchProxy.isSupport(new Object[]{baseUrl}, null, patchRedirect, true, "e6c752c3d79a12e3b01e6a977b1960b2", 4611686018427387904L, new Class[]{String.class}, Retrofit.class) ? (Retrofit) PatchProxy.accessDispatch(new Object[]{baseUrl}, null, patchRedirect, true, "e6c752c3d79a12e3b01e6a977b1960b2", new Class[]{String.class}, Retrofit.class) : new Retrofit.Builder().baseUrl(baseUrl).addInterceptors(interceptors).callFactory(RawCallFactorySingleton.getCallFactory()).addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(rx.schedulers.Schedulers.io())).addConverterFactory(GsonConverterFactory.createDefault()).build();
    }

    public static Retrofit createWithGson(Gson gson) {
        // Cashier host as in createDefault, but the given Gson handles both request and response
        // bodies.
        return PatchProxy.isSupport(new Object[]{gson}, null, patchRedirect, true, "130a3d3c2489cdc77ac996ab753219a4", 4611686018427387904L, new Class[]{Gson.class}, Retrofit.class) ? (Retrofit) PatchProxy.accessDispatch(new Object[]{gson}, null, patchRedirect, true, "130a3d3c2489cdc77ac996ab753219a4", new Class[]{Gson.class}, Retrofit.class) : new Retrofit.Builder().baseUrl(HostConfig.getCashierHost()).addInterceptors(interceptors).callFactory(RawCallFactorySingleton.getCallFactory()).addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(rx.schedulers.Schedulers.io())).addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    public static Retrofit createWithUrlAndGson(String baseUrl, Gson gson) {
        // Both base URL and Gson come from the caller; everything else matches createWithUrl.
        return PatchProxy.isSupport(new Object[]{baseUrl, gson}, null, patchRedirect, true, "0409894d08136707a324c6da4fad2c03", 4611686018427387904L, new Class[]{String.class, Gson.class}, Retrofit.class) ? (Retrofit) PatchProxy.accessDispatch(new Object[]{baseUrl, gson}, null, patchRedirect, true, "0409894d08136707a324c6da4fad2c03", new Class[]{String.class, Gson.class}, Retrofit.class) : new Retrofit.Builder().baseUrl(baseUrl).addInterceptors(interceptors).callFactory(RawCallFactorySingleton.getCallFactory()).addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(rx.schedulers.Schedulers.io())).addConverterFactory(GsonConverterFactory.create(gson)).build();
    }

    public static void addInterceptor(Interceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{interceptor}, null, patchRedirect, true, "d3adf09d66cae2c09d59e818af2905dd", 4611686018427387904L, new Class[]{Interceptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{interceptor}, null, patchRedirect, true, "d3adf09d66cae2c09d59e818af2905dd", new Class[]{Interceptor.class}, Void.TYPE);
        } else if (interceptor == null || interceptors.contains(interceptor)) {
        } else {
            interceptors.add(interceptor);
        }
    }
}
