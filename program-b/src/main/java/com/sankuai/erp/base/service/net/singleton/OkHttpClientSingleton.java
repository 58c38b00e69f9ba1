/*
 * Builds a family of OkHttp clients that derive from one another by cloning a client and then
 * adding interceptors. The base client carries the traffic hook, its own Dispatcher and 30-second
 * connect, write and read timeouts. The api client clones the base client, because
 * getExtraInterceptorClientHolder returns baseClientHolder. It applies NetUtils protocols and adds
 * reporting, monitoring, default, sandbox, Holmes and debug-only body logging interceptors, plus
 * user-agent and uuid network interceptors. The candy client clones the api client and appends
 * routing, identification and Candy network interceptors. The extra-interceptor client is a base
 * clone with only a monitoring interceptor.
 */
package com.sankuai.erp.base.service.net.singleton;

import android.app.Application;

import com.meituan.android.common.candy.CandyVersion;
import com.meituan.android.common.candy.OkCandyInterceptor;
import com.meituan.android.common.holmes.network.OKHolmesInterceptor;
import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.common.LocationInfo2;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.NetUtils;
import com.sankuai.erp.base.service.net.interceptor.okhttp.DefaultInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.DnsReportInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.ExceptionReportInterceptor;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.NetworkMonitorInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.SandboxInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.ServiceRoutingInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.UserAgentInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.UserIdentificationInterceptor;
import com.sankuai.erp.base.service.net.interceptor.okhttp.UuidInterceptor;
import com.sankuai.erp.base.service.sington.CommonServiceHolder;
import com.sankuai.erp.base.service.sington.UuidHolder;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 提供各类的 OkHttp 实例，各类用于不同类型的请求
 */
public final class OkHttpClientSingleton {
    /**
     * Root client; every other holder here starts from a clone of it, so the dispatcher and the
     * 30-second timeouts set below carry into all of them.
     */
    private static final LazySingleton<OkHttpClient> baseClientHolder = new LazySingleton<OkHttpClient>() {
        @Override
        public OkHttpClient create() {
            OkHttpClient baseClient = new OkHttpClient();
            OkHttpTrafficHook.install(baseClient);
            //设置调度器
            baseClient.setDispatcher(new Dispatcher());
            //设置超时时间
            baseClient.setConnectTimeout(30, TimeUnit.SECONDS);
            baseClient.setWriteTimeout(30, TimeUnit.SECONDS);
            baseClient.setReadTimeout(30, TimeUnit.SECONDS);

            return baseClient;
        }
    };

    /**
     * Clones the client from getExtraInterceptorClientHolder, which is the base holder, and adds
     * NetworkMonitorInterceptor as its single extra application interceptor.
     */
    private static final LazySingleton<OkHttpClient> extraInterceptorClientHolder =
            new LazySingleton<OkHttpClient>() {

                @Override
                public OkHttpClient create() {
                    // The holder getter has a raw LazySingleton type, so get() yields Object and
                    // must be cast before clone().
                    OkHttpClient extraClient = ((OkHttpClient) getExtraInterceptorClientHolder().get()).clone();
                    Application application = AppUtils.getApplication();

                    //设置网络统计拦截器
                    extraClient.interceptors().add(new NetworkMonitorInterceptor(application));
                    return extraClient;
                }
            };

    private static final LazySingleton<OkHttpClient> candyClientHolder = new LazySingleton<OkHttpClient>() {
        @Override
        public OkHttpClient create() {
            // Starts from a clone of the api client, so it keeps the api client's application
            // interceptors and its user-agent and uuid network interceptors; the entries added
            // below come after those.
            OkHttpClient candyHttpClient = ((OkHttpClient) getApiClientHolder().get()).clone();
            Application application = AppUtils.getApplication();
            LocationInfo2 locationInfo = CommonServiceHolder.getCommonService();

            OkCandyInterceptor candyInterceptor = new OkCandyInterceptor(application);
            candyInterceptor.setVersion(CandyVersion.Ver1_1);

            List<Interceptor> interceptorList = Arrays.asList(
                    new ServiceRoutingInterceptor(application, locationInfo),
                    new UserIdentificationInterceptor(application),
                    candyInterceptor
            );
            // Appended as network interceptors in list order: service routing, then user
            // identification, then Candy at version 1.1.
            candyHttpClient.networkInterceptors().addAll(interceptorList);
            return candyHttpClient;
        }
    };

    //Api 层的接口请求，开启打包日志处理
    private static final LazySingleton<OkHttpClient> apiClientHolder = new LazySingleton<OkHttpClient>() {
        @Override
        public OkHttpClient create() {
            // Clones the base client, since the holder getter returns baseClientHolder, so this
            // client does not inherit the extra-interceptor client's monitor and adds its own
            // below; NetUtils.applyProtocols then adjusts the clone's protocols.
            OkHttpClient client = NetUtils.applyProtocols(((OkHttpClient) getExtraInterceptorClientHolder().get()).clone());
            Application application = AppUtils.getApplication();
            //设置网络统计拦截器
            client.interceptors().add(new ExceptionReportInterceptor(application));
            client.interceptors().add(new NetworkMonitorInterceptor(application));

            //DNS上报数据处理存储和上报的拦截器
            client.interceptors().add(new DnsReportInterceptor(application));

            client.interceptors().add(new DefaultInterceptor());
            client.interceptors().add(new SandboxInterceptor());
            client.interceptors().add(new OKHolmesInterceptor());

            //进行 debug 环境下请求的打包
            if (DebugSettings.isDebug()) {
                // Writes through Logger.logDebug with the tag OkHttpClient at BODY level, so
                // headers and bodies are logged; this interceptor exists only if isDebug() is true
                // when the client is first built.
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(final String message) {
                        Logger.logDebug("OkHttpClient", message);
                    }
                });
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);

                client.interceptors().add(logging);
            }

            // The user agent string is read once here, while uuid values come from a provider;
            // both go into the network interceptor list, which OkHttp runs for each request
            // actually sent, including redirects.
            List<Interceptor> interceptorList = Arrays.asList(
                    new UserAgentInterceptor(NetUtils.getUserAgent()),
                    new UuidInterceptor(UuidHolder.getUuidProvider())
            );
            client.networkInterceptors().addAll(interceptorList);

            return client;
        }
    };

    /**
     * Raw return type; callers must cast the result of get(), as the create() methods above do.
     */
    public static LazySingleton getApiClientHolder() {
        return apiClientHolder;
    }

    /**
     * Returns baseClientHolder, not extraInterceptorClientHolder, so clones taken through it start
     * without the monitoring interceptor.
     */
    public static LazySingleton getExtraInterceptorClientHolder() {
        return baseClientHolder;
    }

    public static OkHttpClient getBaseClient() {
        return baseClientHolder.get();
    }

    public static OkHttpClient getExtraInterceptorClient() {
        return extraInterceptorClientHolder.get();
    }

    public static OkHttpClient getCandyClient() {
        return candyClientHolder.get();
    }
}
