/*
 * Holds one process-wide PlatformApi client bound to the host from HostConfig.getPlatformHost.
 * getInstance hands out the single provider kept by the nested Holder. The constructor builds the
 * Retrofit-backed PlatformApi eagerly, so getPlatformApi only returns the stored field. Each
 * method first asks PatchProxy whether a replacement is registered, and if so it dispatches to
 * that replacement instead of running its own body.
 */
package com.sankuai.erp.retail.business.data.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

public final class PlatformApiProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only in the constructor and never reassigned, so reading it needs no locking.
     */
    private PlatformApi platformApi;

    private PlatformApiProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5d2fa481dfa7d4ccada2dbd0eb8de04d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5d2fa481dfa7d4ccada2dbd0eb8de04d", new Class[0], Void.TYPE);
            return;
        }
        platformApi = RetrofitFactory2.createWithUrl(HostConfig.getPlatformHost()).create(PlatformApi.class);
    }

    /**
     * The JVM initializes this class only when it is first referenced, which happens on the first
     * Holder.getInstance call. Class initialization runs once under the JVM's own lock, so the
     * provider is created lazily without explicit synchronization.
     */
    private static class Holder {
        public static ChangeQuickRedirect patchRedirect;
        private static PlatformApiProvider INSTANCE;

        static {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "678f85ab474cc47607f3230b92b82080", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "678f85ab474cc47607f3230b92b82080", new Class[0], Void.TYPE);
            } else {
                INSTANCE = new PlatformApiProvider();
            }
        }

        public static PlatformApiProvider getInstance() {
            return INSTANCE;
        }
    }

    public static PlatformApiProvider getInstance() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "449fcdc595d4279b3a452b6d87d98df8", 4611686018427387904L, new Class[0], PlatformApiProvider.class) ? (PlatformApiProvider) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "449fcdc595d4279b3a452b6d87d98df8", new Class[0], PlatformApiProvider.class) : Holder.getInstance();
    }

    public PlatformApi getPlatformApi() {
        return platformApi;
    }
}
