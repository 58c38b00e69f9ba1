/*
 * Lazily creates one RegisterApi aimed at the settle host from HostConfig and returns the same
 * instance on every later call.
 */
package com.sankuai.erp.base.service.passport.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

public final class RegisterApiProvider {
    public static ChangeQuickRedirect patchRedirect;
    private static RegisterApi registerApi;

    /**
     * Class-level locking makes first-call creation happen only once across threads. When a patch
     * is installed, it supplies the result and bypasses the cache.
     */
    public static synchronized RegisterApi getRegisterApi() {
        synchronized (RegisterApiProvider.class) {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8291a7d903f04306ff7cc36e28b81d97", 4611686018427387904L, new Class[0], RegisterApi.class)) {
                return (RegisterApi) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8291a7d903f04306ff7cc36e28b81d97", new Class[0], RegisterApi.class);
            }
            if (registerApi == null) {
                // The host is read only at first creation, so a later change to the settle host
                // does not reach the cached instance.
                registerApi = RetrofitFactory2.createWithUrl(HostConfig.getSettleHost()).create(RegisterApi.class);
            }
            return registerApi;
        }
    }
}
