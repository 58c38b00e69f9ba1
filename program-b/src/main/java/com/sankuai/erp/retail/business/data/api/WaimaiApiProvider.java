/*
 * Lazily builds one WaimaiApi client bound to the host from HostConfig.getWaimaiHost and caches it
 * in a static field. The static synchronized getter holds the class lock, so only one client is
 * created. When a PatchProxy redirect is supported, the getter returns that redirect's result
 * instead.
 */
package com.sankuai.erp.retail.business.data.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

/**
 * @description: waimai 网络API提供者
 */
public final class WaimaiApiProvider {
    public static ChangeQuickRedirect patchRedirect;

    public synchronized static WaimaiApi getWaimaiApi() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "544b67895b4261a3da91e48c6e3c1374", 4611686018427387904L, new Class[0], WaimaiApi.class)) {
            return (WaimaiApi) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "544b67895b4261a3da91e48c6e3c1374", new Class[0], WaimaiApi.class);
        } else if (waimaiApi == null) {
            waimaiApi = RetrofitFactory2.createWithUrl(HostConfig.getWaimaiHost()).create(WaimaiApi.class);
        }
        return waimaiApi;
    }

    /**
     * Java allows a field to be declared after the method that uses it. This field stays null
     * until getWaimaiApi first runs.
     */
    private static WaimaiApi waimaiApi;
}
