/*
 * Fills StockHomeActivity.mStockType from the EXTRA_STOCK_TYPE extra of the activity's current
 * intent, implementing RouteParamInjector. Its body matches the ParamInjector class, including the
 * key and the fallback, so a change to the key or the field has to be made in both. Before doing
 * its own work, each method lets PatchProxy redirect the call when changeQuickRedirect holds a
 * replacement.
 */
package com.sankuai.erp.retail.business.stock.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.routeinjector.RouteParamInjector;

public class StockHomeActivity$$Router$$RouteParamInjector implements RouteParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StockHomeActivity$$Router$$RouteParamInjector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0058518cb97d5dadf49475ca7cfab3a3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0058518cb97d5dadf49475ca7cfab3a3", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.routeinjector.RouteParamInjector
    public void inject(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "b41a4411519af500e6d785b8c38b254c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "b41a4411519af500e6d785b8c38b254c", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // getIntent is read when inject is called, so the copy uses whichever intent the activity
        // holds at that moment.
        StockHomeActivity barrelTarget = (StockHomeActivity) target;
        // This mirrors the other injector. A missing extra keeps the current value, and target
        // must be a StockHomeActivity. An intent without extras also keeps the current value.
        if (barrelTarget.getIntent().getExtras() != null) {
            barrelTarget.mStockType = barrelTarget.getIntent().getExtras().getString("EXTRA_STOCK_TYPE", barrelTarget.mStockType);
        }
    }
}
