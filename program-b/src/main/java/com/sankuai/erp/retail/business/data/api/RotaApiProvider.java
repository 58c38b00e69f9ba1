/*
 * Lazily builds and caches one static RotaApi client. getRotaApi is static synchronized, so the
 * class lock guards the null check and the creation.
 */
package com.sankuai.erp.retail.business.data.api;

import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

/**
 * @description: rota 网络API提供者
 */
public final class RotaApiProvider {
    public static ChangeQuickRedirect patchRedirect;
    private static RotaApi rotaApi;

    public synchronized static RotaApi getRotaApi() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "af02a7f8b69b3316266fd9b1388b786d", 4611686018427387904L, new Class[0], RotaApi.class)) {
            return (RotaApi) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "af02a7f8b69b3316266fd9b1388b786d", new Class[0], RotaApi.class);
        }
        if (rotaApi == null) {
            // This Gson reads and writes only fields marked with @Expose, and it skips unannotated
            // fields. No base URL is passed, unlike the other providers here.
            rotaApi = RetrofitFactory2.createWithGson(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()).create(RotaApi.class);
        }
        return rotaApi;
    }
}
