/*
 * Supplies a lazily created StockApi client for the host from HostConfig.getAdminHost. Its JSON
 * parsing handles StockAlarmGoods through a custom type adapter. getInstance returns the single
 * provider held by the nested Holder. getStockApi builds the client on its first call and caches
 * it in a static field for reuse. Each method begins with a PatchProxy check, and when that check
 * is supported the method returns the dispatched result instead.
 */
package com.sankuai.erp.retail.business.data.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.RetrofitFactory2;
import com.sankuai.erp.retail.business.data.typeadapter.StockAlarmGoodsTypeAdapter;
import com.sankuai.erp.retail.business.stock.data.StockAlarmGoods;

public final class StockApiProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until the first getStockApi call. It is static, so the cache belongs to the class.
     */
    private static StockApi stockApi;

    private StockApiProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b3092d64222d341e2883f03aa7857b45", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b3092d64222d341e2883f03aa7857b45", new Class[0], Void.TYPE);
        }
    }

    private static class Holder {
        public static ChangeQuickRedirect patchRedirect;
        private static StockApiProvider INSTANCE;

        static {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "beca1b82f066f75a6a073c7929c8e76a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "beca1b82f066f75a6a073c7929c8e76a", new Class[0], Void.TYPE);
            } else {
                INSTANCE = new StockApiProvider();
            }
        }

        public static StockApiProvider getInstance() {
            return INSTANCE;
        }
    }

    public static StockApiProvider getInstance() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "f4bbf2f59c8001b57d620ce18cdca3b2", 4611686018427387904L, new Class[0], StockApiProvider.class) ? (StockApiProvider) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "f4bbf2f59c8001b57d620ce18cdca3b2", new Class[0], StockApiProvider.class) : Holder.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls cannot each build their own client.
     */
    public synchronized StockApi getStockApi() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1e7d58a00bb1d9d919ad5475e6810e1a", 4611686018427387904L, new Class[0], StockApi.class)) {
            return (StockApi) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1e7d58a00bb1d9d919ad5475e6810e1a", new Class[0], StockApi.class);
        }
        if (stockApi == null) {
            // nullSafe wraps the adapter, so a JSON null becomes a null StockAlarmGoods and a null
            // value is written as JSON null, and the adapter itself never sees null.
            Gson gson = new GsonBuilder().registerTypeAdapter(StockAlarmGoods.class, new StockAlarmGoodsTypeAdapter().nullSafe()).create();
            stockApi = RetrofitFactory2.createWithUrlAndGson(HostConfig.getAdminHost(), gson).create(StockApi.class);
        }
        return stockApi;
    }
}
