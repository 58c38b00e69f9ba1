/*
 * Chooses the RawCall.Factory used for requests. On the OkHttp path it wraps a clone of the Candy
 * client in a SwitchingCallFactory, adding Stetho in debug builds; otherwise it uses a factory
 * over the shared NVNetworkService. Each factory is built once by its own holder.
 */
package com.sankuai.erp.base.service.net.singleton;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

/**
 * RawCallFactorySingleton 提供网络请求 RawCall.Factory
 */
public final class RawCallFactorySingleton {
    private static final LazySingleton<RawCall.Factory> stethoCallFactoryHolder = new LazySingleton<RawCall.Factory>() {
        @Override
        public RawCall.Factory create() {
            // Cloned so Stetho is added to this copy rather than to the Candy client itself;
            // Stetho is added only if isDebug() is true when this holder first builds.
            OkHttpClient client = OkHttpClientSingleton.getCandyClient().clone();
            if (DebugSettings.isDebug()) {
                client.networkInterceptors().add(new StethoInterceptor());
            }

            return SwitchingCallFactory.create(client);
        }
    };

    private static final LazySingleton<RawCall.Factory> nvCallFactoryHolder = new LazySingleton<RawCall.Factory>() {
        @Override
        public RawCall.Factory create() {
            return NVNetworkCallFactory.create(NvNetworkServiceSingleton.getNetworkService());
        }
    };

    public static RawCall.Factory getCallFactory() {
        if (DebugSettings.isDebug()) {
            return getCallFactoryFor(false);
        } else {
            return getCallFactoryFor(true);
        }
    }

    /**
     * isRelease false picks the OkHttp path and true the NV path, whatever the debug flag says.
     * For example, getCallFactoryFor(false) in a release build returns the OkHttp factory, which
     * then has no Stetho interceptor if it was first built there.
     */
    public static RawCall.Factory getCallFactoryFor(boolean isRelease) {
        if (!isRelease) {
            return stethoCallFactoryHolder.get();
        } else {
            return nvCallFactoryHolder.get();
        }
    }
}
