/*
 * Builds and holds one shared Retrofit instance plus cached MemberApi and MemberApiLiveData
 * proxies, all in static fields. The instance takes its base URL and OkHttp client from
 * BusinessDelegate, runs Rx calls on Schedulers.io(), and uses member-specific LiveData call
 * adapter and converter factories. init builds everything and release drops only the Retrofit
 * instance. createService rebuilds whenever that instance is null, so it also works before init or
 * after release.
 */
package com.sankuai.erp.member.sdk.net;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.api.MemberApiLiveData;
import com.sankuai.erp.member.sdk.data.bean.MemberConfig;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.retail.converter.MemberErpConverterFactory;
import com.sankuai.erp.retail.repository.MemberLiveDataCallAdapterFactory;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.List;

import rx.schedulers.Schedulers;

public final class RetrofitFactory {

    private static Retrofit sRetrofit;
    private static MemberApi sMemberApi;
    private static MemberApiLiveData sMemberApiLiveData;

    private RetrofitFactory() {
    }

    public static void init(MemberConfig config) {
        createRetrofitAndApi();
    }

    private static void createRetrofitAndApi() {
        sRetrofit = new Retrofit.Builder()
                .baseUrl(BusinessDelegate.getMemberHostUrl())
                .callFactory(OkHttpCallFactory.create(createHttpClientWithMemberConfig()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addCallAdapterFactory(MemberLiveDataCallAdapterFactory.create())
                .addConverterFactory(MemberErpConverterFactory.create())
                .build();

        sMemberApi = sRetrofit.create(MemberApi.class);
        sMemberApiLiveData = sRetrofit.create(MemberApiLiveData.class);
    }

    /**
     * Adds OKCommonInterceptor as an application interceptor and OkSigInterceptor as a network
     * interceptor to the client from BusinessDelegate, so the first one's parameters exist when
     * the second signs. Stetho is added only when BusinessDelegate.isDebug() is true, and a null
     * client is returned as is.
     */
    private static OkHttpClient createHttpClientWithMemberConfig() {
        OkHttpClient okHttpClient = BusinessDelegate.generateOKHttpClient();
        if (null == okHttpClient) {
            return null;
        }
        List<Interceptor> interceptors = okHttpClient.interceptors();
        interceptors.add(new OKCommonInterceptor());
        List<Interceptor> networkInterceptors = okHttpClient.networkInterceptors();
        networkInterceptors.add(new OkSigInterceptor());

        // 是否是debug模式
        if (BusinessDelegate.isDebug()) {
            okHttpClient.networkInterceptors().add(new StethoInterceptor());
        }

        return okHttpClient;
    }

    public static void release() {
        sRetrofit = null;
    }

    /**
     * A rebuild also refreshes both cached proxies. The two API types get their cached proxies,
     * while any other interface gets a new Retrofit proxy on each call. Each branch reports a
     * normal or smell event to LoggerDelegate.
     */
    public static <T> T createService(Class<T> service) {
        if (sRetrofit == null) {
            LoggerDelegate.snifferNormal("member", "10003");
            createRetrofitAndApi();
        } else {
            LoggerDelegate.snifferSmell("member", "10003");
        }
        if (service == MemberApi.class) {
            if (sMemberApi != null) {
                LoggerDelegate.snifferNormal("member", "10001");
                return (T) sMemberApi;
            } else {
                LoggerDelegate.snifferSmell("member", "10001");
            }
        } else if (service == MemberApiLiveData.class) {
            if (sMemberApiLiveData != null) {
                LoggerDelegate.snifferNormal("member", "10002");
                return (T) sMemberApiLiveData;
            } else {
                LoggerDelegate.snifferSmell("member", "10002");
            }
        }
        return sRetrofit.create(service);
    }

}
