/*
 * Copies the EXTRA_STOCK_TYPE string from a StockHomeActivity's intent into its public mStockType
 * field, through the ParamInjector interface. Each method first asks PatchProxy whether a
 * replacement is registered in the static changeQuickRedirect. If one is, it hands the call to
 * accessDispatch instead of running its own body.
 */
package com.sankuai.erp.retail.business.stock.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.ParamInjector;

public class StockHomeActivity$$Router$$ParamInjector implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StockHomeActivity$$Router$$ParamInjector() {
        // The constructor does nothing beyond this check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5866be33861cc02b4011427b76f22af", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5866be33861cc02b4011427b76f22af", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.erp.component.router.api.ParamInjector
    public void inject(Object target) {
        // When a replacement handles inject, the return skips the field copy entirely.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "38862d1040c308153fd71bff92f89623", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "38862d1040c308153fd71bff92f89623", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A target of any other type throws ClassCastException here, before the intent is touched.
        StockHomeActivity barrelTarget = (StockHomeActivity) target;
        // The current field value is the default, so a missing extra keeps the constructor value.
        // target must be a StockHomeActivity; an intent without extras keeps the default.
        if (barrelTarget.getIntent().getExtras() != null) {
            barrelTarget.mStockType = barrelTarget.getIntent().getExtras().getString("EXTRA_STOCK_TYPE", barrelTarget.mStockType);
        }
    }
}
