/*
 * Holds one shared Retrofit implementation of CashierSettingApi, aimed at the admin host and
 * parsed with a Gson that uses GoodsTypeAdapter for Goods. The static initializer sets up a
 * LazySingleton whose create builds the client, and getInstance reads the client from it. The
 * constructor builds the API proxy, and callers reach it through getCashierSettingApi. Before its
 * body runs, each method asks PatchProxy whether a patch is registered for it in
 * changeQuickRedirect; when one is, accessDispatch runs the patch instead.
 */
package com.sankuai.erp.retail.business.cashier.data.api;

import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.RetrofitFactory2;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.typeadapter.GoodsTypeAdapter;

public final class CashierSettingApiClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the else branch of the static block below, and read by getInstance.
     */
    private static LazySingleton<CashierSettingApiClient> instanceHolder;
    private CashierSettingApi cashierSettingApi;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a7dc1f2b91f2e5da0e87b5028f82efdc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a7dc1f2b91f2e5da0e87b5028f82efdc", new Class[0], Void.TYPE);
        } else {
            // create delegates to newInstance, so a patch on newInstance also changes what the
            // singleton holds.
            instanceHolder = new LazySingleton() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public Object create() {
                    return newInstance();
                }

                public CashierSettingApiClient newInstance() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e76a5a49cbea7022a94d1caddf0b333d", 4611686018427387904L, new Class[0], CashierSettingApiClient.class)) {
                        return (CashierSettingApiClient) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e76a5a49cbea7022a94d1caddf0b333d", new Class[0], CashierSettingApiClient.class);
                    }
                    return new CashierSettingApiClient();
                }
            };
        }
    }

    public static CashierSettingApiClient getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "936d0ee66da44ff54bd8e86c8af696cc", 4611686018427387904L, new Class[0], CashierSettingApiClient.class)) {
            return (CashierSettingApiClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "936d0ee66da44ff54bd8e86c8af696cc", new Class[0], CashierSettingApiClient.class);
        }
        // Every caller of getInstance gets the client held by instanceHolder rather than building
        // its own Retrofit proxy.
        return instanceHolder.get();
    }

    /**
     * Public, so a caller may build a separate client beside the singleton; each such call builds
     * a new API proxy.
     */
    public CashierSettingApiClient() {
        // When a patch takes this constructor, the early return skips building cashierSettingApi.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f7627ee08917e71b5d71f7b088c38c2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f7627ee08917e71b5d71f7b088c38c2", new Class[0], Void.TYPE);
            return;
        }
        // nullSafe is Gson's wrapper that writes and reads JSON null as null without calling
        // GoodsTypeAdapter; that Gson and the admin host go to RetrofitFactory2, and the resulting
        // factory creates the CashierSettingApi proxy.
        this.cashierSettingApi = RetrofitFactory2.createWithUrlAndGson(HostConfig.getAdminHost(), new GsonBuilder().registerTypeAdapter(Goods.class, new GoodsTypeAdapter().nullSafe()).create()).create(CashierSettingApi.class);
    }

    public CashierSettingApi getCashierSettingApi() {
        return this.cashierSettingApi;
    }
}
