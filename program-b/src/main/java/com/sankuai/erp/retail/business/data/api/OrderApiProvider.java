/*
 * Supplies OrderApi clients in three forms. getApi returns a cached client from the default
 * factory, and getApiForBaseUrl returns a fresh client for any base URL. getGsonApi returns a
 * cached client whose Gson ignores fields that lack @Expose. The two cached clients live in
 * separate static fields and are built on first request. All three methods are static
 * synchronized, so they share the class lock and neither cached client is ever built twice.
 */
package com.sankuai.erp.retail.business.data.api;

import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

public final class OrderApiProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first getApi call and never reset afterwards.
     */
    private static OrderApi orderApi;

    public synchronized static OrderApi getApi() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7bb1b9787f9d13205c1554ed06a6a70c",
                4611686018427387904L, new Class[0], OrderApi.class)) {
            return (OrderApi) PatchProxy
                    .accessDispatch(new Object[0], null, changeQuickRedirect, true, "7bb1b9787f9d13205c1554ed06a6a70c",
                            new Class[0], OrderApi.class);
        }
        if (orderApi == null) {
            orderApi = RetrofitFactory2.createDefault().create(OrderApi.class);
        }
        return orderApi;
    }

    public static synchronized OrderApi getApiForBaseUrl(String baseUrl) {
        if (PatchProxy.isSupport(new Object[]{baseUrl}, null, changeQuickRedirect, true,
                "4851de1edbe30cc844af0aa4b24ee276", 4611686018427387904L, new Class[]{String.class},
                OrderApi.class)) {
            return (OrderApi) PatchProxy.accessDispatch(new Object[]{baseUrl}, null, changeQuickRedirect, true,
                    "4851de1edbe30cc844af0aa4b24ee276", new Class[]{String.class}, OrderApi.class);
        }
        // Not cached: every call builds a new client, even for a URL passed before.
        return RetrofitFactory2.createWithUrl(baseUrl).create(OrderApi.class);
    }

    /**
     * Kept apart from orderApi because it serializes and parses with a different Gson, so the two
     * clients can send and read different sets of order fields.
     */
    private static OrderApi gsonOrderApi;

    /**
     * Uses a Gson that only handles fields marked with @Expose.
     */
    public synchronized static OrderApi getGsonApi() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f27a98344aa9acbc838817da889b4379",
                4611686018427387904L, new Class[0], OrderApi.class)) {
            return (OrderApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "f27a98344aa9acbc838817da889b4379", new Class[0], OrderApi.class);
        }
        // excludeFieldsWithoutExposeAnnotation works in both directions, so a field without
        // @Expose is neither written into requests nor filled from responses.
        if (gsonOrderApi == null) {
            gsonOrderApi = RetrofitFactory2
                    .createWithGson(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create())
                    .create(OrderApi.class);
        }
        return gsonOrderApi;
    }
}
