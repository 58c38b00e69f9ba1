/*
 * Start-up step that warms up the shared network objects during application start.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.sankuai.erp.base.service.net.singleton.NvNetworkServiceSingleton;
import com.sankuai.erp.base.service.net.singleton.OkHttpClientSingleton;
import com.sankuai.erp.base.platform.init.BaseInitializer;

/**
 * 初始化网络服务：先建好共用的 NVNetworkService 与 OkHttpClient。
 */
public class NetworkInitTask extends BaseInitializer {

    public NetworkInitTask(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        // Both getters are called only for their effect, and the returned objects are ignored; the
        // network service is requested before the base OkHttp client.
        NvNetworkServiceSingleton.getNetworkService();
        OkHttpClientSingleton.getBaseClient();
    }
}
