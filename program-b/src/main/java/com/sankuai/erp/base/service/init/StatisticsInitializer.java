/*
 * Initializes the statistics library at startup. A lazily built network call factory is installed
 * before initStatistics, debug mode and the default channel follow DebugSettings.isDebug(), and a
 * brand event is reported at the end. environment() returns the same channel string that onCreate
 * chooses.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.network.StatisticsApiRetrofit;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.singleton.OkHttpClientSingleton;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.HashMap;

/**
 * 公共的统计模块初始化
 */

public class StatisticsInitializer extends BaseInitializer {
    public StatisticsInitializer(Application application) {
        super(application);
    }

    public static String environment() {
        return DebugSettings.isDebug() ? "techportal" : "eco";
    }

    @Override
    public void onCreate() {
        // 统计框架
        StatisticsApiRetrofit.setCallFactory(new LazyCallFactory());
        Statistics.initStatistics(application, new StatisticsEnvironment(application));
        if (DebugSettings.isDebug()) {
            Statistics.enableDebug();
            Statistics.setDefaultChannelName("techportal");
        } else {
            Statistics.disableDebug();
            Statistics.setDefaultChannelName("eco");
        }
        reportBrand();
    }

    /**
     * Sends one "start" event whose args map holds only the brand display name. It is public and
     * static, so callers may report it again outside onCreate.
     */
    public static void reportBrand() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("brand",BrandUtils.getDisplayName());
        StatisticsReporter.reportEvent("start", "PAGE_BID_OPERATION_BRAND", "PAGE_BID_OPERATION_BRAND_LABEL", args);
    }

    /**
     * Defers building the OkHttp-backed factory until the first request. The volatile field plus
     * the double check inside synchronized create the delegate only once, even when several
     * threads call get at the same time.
     */
    private static class LazyCallFactory implements RawCall.Factory {
        private volatile RawCall.Factory delegate;

        private void createDelegate() {
            if (delegate == null) {
                synchronized (this) {
                    if (delegate == null) {
                        delegate = OkHttpCallFactory.create(OkHttpClientSingleton.getExtraInterceptorClient());
                    }
                }
            }
        }

        @Override
        public RawCall get(Request request) {
            createDelegate();
            if (delegate != null) {
                return delegate.get(request);
            }
            return null;
        }
    }
}
