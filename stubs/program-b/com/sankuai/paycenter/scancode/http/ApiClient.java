// Stand-in for the pay SDK's ApiClient: the pay API on the host given at init, over OkHttp 3,
// with the app, OS, shop and login token sent as headers.
package com.sankuai.paycenter.scancode.http;

import android.content.Context;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.paycenter.scancode.param.BaseConfigBean;

import java.io.IOException;

import okhttp3.OkHttpClient;

public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    private PayApi api;
    private BaseConfigBean apiConfig;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public synchronized PayApi getApi(Context context) {
        final BaseConfigBean config = HttpInitializer.getConfig();
        if (api == null || config != apiConfig) {
            if (config == null || config.mBuildInfoBean == null || config.mBuildInfoBean.mUrl == null) {
                throw new IllegalStateException("OnlinePaySdkManager.init() has not been called");
            }
            String host = config.mBuildInfoBean.mUrl.endsWith("/") ? config.mBuildInfoBean.mUrl : config.mBuildInfoBean.mUrl + "/";
            api = new Retrofit.Builder()
                    .baseUrl(host)
                    .callFactory(OkHttp3CallFactory.create(new OkHttpClient()))
                    .addInterceptor(new Interceptor() {
                        @Override
                        public RawResponse intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            add(builder, "appId", config.mBuildInfoBean.mAppId);
                            add(builder, "osType", config.mBuildInfoBean.mOSType);
                            if (config.mUserInfoBean != null) {
                                add(builder, "poiId", config.mUserInfoBean.mPoiId);
                                add(builder, "token", config.mUserInfoBean.mLoginToken);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .addConverterFactory(new PayGsonConverterFactory())
                    .build()
                    .create(PayApi.class);
            apiConfig = config;
        }
        return api;
    }

    private static void add(Request.Builder builder, String name, String value) {
        if (value != null) {
            builder.header(name, value);
        }
    }
}
