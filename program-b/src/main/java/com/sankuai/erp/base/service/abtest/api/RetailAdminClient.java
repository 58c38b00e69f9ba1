/*
 * Hands out one shared client that builds the RetailAdminApi service lazily. getInstance reads the
 * instance from a nested holder class, which the JVM initializes only on first access. getAdminApi
 * creates the service against HostConfig's admin host with a new Gson on the first call and reuses
 * it afterwards. Most methods first ask PatchProxy.isSupport whether a redirect is registered
 * through changeQuickRedirect; if one is, accessDispatch runs in place of the body that follows.
 */
package com.sankuai.erp.base.service.abtest.api;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

public final class RetailAdminClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached service proxy, null until the first getAdminApi call; reads and writes happen under
     * that method's lock.
     */
    private RetailAdminApi adminApi;

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Set once in the static block below, which runs when the holder class is first
         * initialized on the first SingletonHolder.getInstance call.
         */
        private static RetailAdminClient INSTANCE;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8fec1e4f263e8148cf4a978ca1ec4c7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8fec1e4f263e8148cf4a978ca1ec4c7b", new Class[0], Void.TYPE);
            } else {
                INSTANCE = new RetailAdminClient();
            }
        }

        public static RetailAdminClient getInstance() {
            return INSTANCE;
        }
    }

    public RetailAdminClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc8d7574d6b06ac9981b7a2598cef41e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc8d7574d6b06ac9981b7a2598cef41e", new Class[0], Void.TYPE);
        }
    }

    public static RetailAdminClient getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fbad6655be27b024a6645dbfa395e68c", 4611686018427387904L, new Class[0], RetailAdminClient.class)) {
            return (RetailAdminClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fbad6655be27b024a6645dbfa395e68c", new Class[0], RetailAdminClient.class);
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two proxies;
     * later calls return the cached one.
     */
    public synchronized RetailAdminApi getAdminApi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13a46a6730dab4fdc1b0038769cfcbda", 4611686018427387904L, new Class[0], RetailAdminApi.class)) {
            return (RetailAdminApi) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13a46a6730dab4fdc1b0038769cfcbda", new Class[0], RetailAdminApi.class);
        }
        if (adminApi == null) {
            adminApi = RetrofitFactory2.createWithUrlAndGson(HostConfig.getAdminHost(), new Gson()).create(RetailAdminApi.class);
        }
        return adminApi;
    }
}
