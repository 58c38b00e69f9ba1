/*
 * Provides a lazily created PromotionApi client bound to the host from HostConfig.getCampaignHost.
 * The provider object comes from the nested Holder, which builds it on the first getInstance call.
 * The client itself is created on the first getPromotionApi call and is cached in a static field,
 * so later calls reuse it. In each method a PatchProxy check runs first, and when it reports
 * support the dispatched result replaces the normal body.
 */
package com.sankuai.erp.retail.business.data.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.RetrofitFactory2;

public final class PromotionApiProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so the cached client belongs to the class rather than to a provider object. It stays
     * null until getPromotionApi first runs.
     */
    private static PromotionApi promotionApi;

    private PromotionApiProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1055b564cff5658cad5d6eaa98a050f7", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1055b564cff5658cad5d6eaa98a050f7", new Class[0], Void.TYPE);
        }
    }

    private static class Holder {
        public static ChangeQuickRedirect patchRedirect;
        private static PromotionApiProvider INSTANCE;

        static {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "6606d5b929249c308f652d1197437170", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "6606d5b929249c308f652d1197437170", new Class[0], Void.TYPE);
            } else {
                INSTANCE = new PromotionApiProvider();
            }
        }

        public static PromotionApiProvider getInstance() {
            return INSTANCE;
        }
    }

    public static PromotionApiProvider getInstance() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "ab986a74722556f2ffffd399b4372245", 4611686018427387904L, new Class[0], PromotionApiProvider.class) ? (PromotionApiProvider) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "ab986a74722556f2ffffd399b4372245", new Class[0], PromotionApiProvider.class) : Holder.getInstance();
    }

    /**
     * Synchronized on the provider so that two threads cannot both see a null cache and each build
     * a client.
     */
    public synchronized PromotionApi getPromotionApi() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef1499d2bf285a1408a05e85b3fe985b", 4611686018427387904L, new Class[0], PromotionApi.class)) {
            return (PromotionApi) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef1499d2bf285a1408a05e85b3fe985b", new Class[0], PromotionApi.class);
        }
        if (promotionApi == null) {
            promotionApi = RetrofitFactory2.createWithUrl(HostConfig.getCampaignHost()).create(PromotionApi.class);
        }
        return promotionApi;
    }
}
