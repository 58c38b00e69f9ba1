/*
 * Holds one shared GoodsApi proxy built with a customized Gson. getInstance returns the client
 * held by a LazySingleton, whose create method constructs a new GoodsApiClient. The constructor
 * builds the proxy once, and callers reach it through getGoodsApi. Goods values go through
 * GoodsTypeAdapter, and any field named serverOrder is left out of JSON in both directions. Most
 * methods first ask PatchProxy whether a patch replaces them, and if so they return the patch's
 * result instead of running their own body.
 */
package com.sankuai.erp.retail.business.goods.data.api;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.service.net.RetrofitFactory2;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.typeadapter.GoodsTypeAdapter;

public final class GoodsApiClient {
    /**
     * This is the hook passed to each PatchProxy.isSupport check in this class. The anonymous
     * classes each declare their own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final LazySingleton<GoodsApiClient> instance = new LazySingleton<GoodsApiClient>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public GoodsApiClient create() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1c7e98f11633fd578f676214e7f4507", 4611686018427387904L, new Class[0], GoodsApiClient.class)) {
                return (GoodsApiClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1c7e98f11633fd578f676214e7f4507", new Class[0], GoodsApiClient.class);
            }
            return new GoodsApiClient();
        }
    };
    private GoodsApi goodsApi;

    public GoodsApiClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ea403b8243cfd5a35f79c854cda9134", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ea403b8243cfd5a35f79c854cda9134", new Class[0], Void.TYPE);
            return;
        }
        // nullSafe() makes a null Goods serialize as JSON null and reads JSON null back as null,
        // so GoodsTypeAdapter itself never receives nulls.
        goodsApi = RetrofitFactory2.createWithGson(new GsonBuilder()
                .registerTypeAdapter(Goods.class, new GoodsTypeAdapter().nullSafe())
                .setExclusionStrategies(new ExclusionStrategy() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        if (PatchProxy.isSupport(new Object[]{f}, this, changeQuickRedirect, false, "2d04d0ac0901e20660033df4d99d52ba", 4611686018427387904L, new Class[]{FieldAttributes.class}, Boolean.TYPE)) {
                            return ((Boolean) PatchProxy.accessDispatch(new Object[]{f}, this, changeQuickRedirect, false, "2d04d0ac0901e20660033df4d99d52ba", new Class[]{FieldAttributes.class}, Boolean.TYPE)).booleanValue();
                        }
                        // Fields are matched by name only, in any class and any letter case, so
                        // both serverOrder and SERVERORDER are skipped. A null attribute or a null
                        // name is never skipped.
                        return f != null && f.getName() != null && "serverOrder".equalsIgnoreCase(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole type is excluded; filtering happens per field only.
                        return false;
                    }
                })
                .create()).create(GoodsApi.class);
    }

    public static GoodsApiClient getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cf6194d68700830e79aeb7f3d1b4321e", 4611686018427387904L, new Class[0], GoodsApiClient.class)) {
            return (GoodsApiClient) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cf6194d68700830e79aeb7f3d1b4321e", new Class[0], GoodsApiClient.class);
        }
        return instance.get();
    }

    /**
     * Returns the proxy built in the constructor; every request goes through this one instance.
     */
    public GoodsApi getGoodsApi() {
        return goodsApi;
    }
}
