/*
 * Lazily created singleton that builds the token and device API proxies once through the
 * synchronous Retrofit of ApiServiceFactory and hands out those same two instances afterwards.
 */
package com.sankuai.erp.xpush.net;

import com.sankuai.erp.xpush.device.DeviceApi;
import com.sankuai.erp.xpush.token.TokenApi;
import com.sankuai.erp.xpush.util.Singleton;

/**
 * retrofit网络访问代理类
 */
public final class ApiServices {

    private static final Singleton<ApiServices> SINGLETON = new Singleton<ApiServices>() {
        @Override
        protected ApiServices newInstance() {
            return new ApiServices();
        }
    };

    /**
     * 获取ApiService实例
     */
    public static ApiServices getInstance() {
        return SINGLETON.get();
    }

    private TokenApi tokenApi;

    private DeviceApi deviceApi;

    /**
     * Runs on the first getInstance call, so the factory's synchronous Retrofit and its base host
     * may be fixed at this point.
     */
    private ApiServices() {
        tokenApi = ApiServiceFactory.getInstance().createService(TokenApi.class);
        deviceApi = ApiServiceFactory.getInstance().createService(DeviceApi.class);
    }

    public TokenApi getTokenApi() {
        return tokenApi;
    }

    public DeviceApi getDeviceApi() {
        return deviceApi;
    }
}
