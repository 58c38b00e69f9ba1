/*
 * Lazily builds one shared PoiApi from the default Retrofit setup and returns that same instance
 * on later calls.
 */
package com.sankuai.erp.base.service.passport.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

public final class PoiApiProvider {
    public static ChangeQuickRedirect patchRedirect;
    private static PoiApi poiApi;

    /**
     * The method modifier and the inner block both hold the class monitor, so the null check and
     * creation run once even across threads. When a patch is installed, it supplies its own result
     * and skips the cache.
     */
    public static synchronized PoiApi getPoiApi() {
        synchronized (PoiApiProvider.class) {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "24b50ba5b8bb9ff031ff32c6ecd410fc", 4611686018427387904L, new Class[0], PoiApi.class)) {
                return (PoiApi) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "24b50ba5b8bb9ff031ff32c6ecd410fc", new Class[0], PoiApi.class);
            }
            if (poiApi == null) {
                poiApi = RetrofitFactory2.createDefault().create(PoiApi.class);
            }
            return poiApi;
        }
    }
}
