/*
 * Lazily builds one TenantApi bound to the admin host and hands out that same instance on every
 * later call. The method is synchronized, so concurrent first calls create only one instance.
 */
package com.sankuai.erp.base.service.passport.base.impl.epassport.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

/**
 * Description : 用于提供Api接口实例的工具类
 */

public final class TenantApiProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TenantApi tenantApi;

    public static synchronized TenantApi getTenantApi() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8798a711b8130f9db882b779901a7d3a", 4611686018427387904L, new Class[0], TenantApi.class)) {
            return (TenantApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8798a711b8130f9db882b779901a7d3a", new Class[0], TenantApi.class);
        }
        // The admin host is read only on this first creation, so a host change made later does not
        // reach the cached client.
        if (tenantApi == null) {
            tenantApi = RetrofitFactory2.createWithUrl(HostConfig.getAdminHost())
                    .create(TenantApi.class);
        }
        return tenantApi;
    }
}
