/*
 * Builds one shared NVNetworkService for the app and hands it out through getNetworkService. The
 * holder's create() builds the service from the current Application. Traffic monitoring is hooked
 * onto the builder first and tunnelling is turned off. Nine interceptors are then registered in a
 * fixed order: sandbox, Holmes upload, response status, DNS upload and host routing, then user
 * agent, uuid, user identification and Candy. Finally build() is called.
 */
package com.sankuai.erp.base.service.net.singleton;

import android.app.Application;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.meituan.android.common.holmes.network.NVHolmesInterceptor;
import com.meituan.metrics.traffic.reflection.NVTrafficHook;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.net.NetUtils;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.CandyInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.DnsUploadInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.HostRoutingInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.ResponseStatusInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.SandboxInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.UserAgentInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.UserIdentificationInterceptor;
import com.sankuai.erp.base.service.net.interceptor.nvnetwork.UuidInterceptor;
import com.sankuai.erp.base.service.sington.CommonServiceHolder;
import com.sankuai.erp.base.service.sington.UuidHolder;

/**
 * NvNetworkServiceSingleton 用于构建 NvNetworkService，并进行单例化
 */
public final class NvNetworkServiceSingleton {
    /**
     * Holder whose create() is the only place the service is constructed; the builder, DNS,
     * routing, identification and Candy interceptors all receive the same Application taken from
     * AppUtils at that moment.
     */
    private static final LazySingleton<NVNetworkService> networkServiceHolder = new LazySingleton<NVNetworkService>() {
        @Override
        public NVNetworkService create() {
            Application application = AppUtils.getApplication();
            final NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(application);
            //开启流量监控
            NVTrafficHook.install(builder);
            // Tunnelling is disabled before any interceptor is added, and the interceptors go to
            // the builder in exactly this order. The user agent string is read from NetUtils once,
            // when the service is built, while the uuid interceptor gets a provider from
            // UuidHolder.
            return builder
                    .enableTunnel(false)
                    .addInterceptor(new SandboxInterceptor())
                    //上传网络请求到 Holmes 平台
                    .addInterceptor(new NVHolmesInterceptor())
                    // 上报响应状态
                    .addInterceptor(new ResponseStatusInterceptor())
                    //DNS 上报数据处理存储和上报的拦截器
                    .addInterceptor(new DnsUploadInterceptor(application))
                    //host路由拦截
                    .addInterceptor(new HostRoutingInterceptor(application, CommonServiceHolder.getCommonService()))
                    .addInterceptor(new UserAgentInterceptor(NetUtils.getUserAgent()))
                    .addInterceptor(new UuidInterceptor(UuidHolder.getUuidProvider()))
                    .addInterceptor(new UserIdentificationInterceptor(application))
                    .addInterceptor(new CandyInterceptor(application))
                    .build();
        }
    };

    /**
     * @return 单例的 NVNetworkService 实例
     */
    public static NVNetworkService getNetworkService() {
        // Returns whatever the holder yields from create(), so callers do not build the service
        // themselves.
        return networkServiceHolder.get();
    }
}
