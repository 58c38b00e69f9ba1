/*
 * Maps one StockHoardingRule to the value AddEditOverStockViewModel.getSkuName gives for it, as a
 * stateless android.arch Function whose single shared instance is created at class load. Each call
 * is first offered to PatchProxy, and the cast and delegation run only when no patch accepts it.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;

public final class HoardingRuleLabelMapper implements android.arch.core.util.Function {
    public static ChangeQuickRedirect patchRedirect;
    public static final android.arch.core.util.Function INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "39657522ace7fcaed87029f189f04db4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "39657522ace7fcaed87029f189f04db4", new Class[0], Void.TYPE);
            // INSTANCE is final, so this patched branch still has to assign it, and it assigns
            // null.
            INSTANCE = null;
        } else {
            INSTANCE = new HoardingRuleLabelMapper();
        }
    }

    @Override
    public Object apply(Object rule) {
        if (PatchProxy.isSupport(new Object[]{rule}, this, patchRedirect, false, "ed26e3f13b38bb4d6cd8ac364e8452a0", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{rule}, this, patchRedirect, false, "ed26e3f13b38bb4d6cd8ac364e8452a0", new Class[]{Object.class}, Object.class);
        } else {
            // The raw Object is cast to StockHoardingRule, so any other type throws
            // ClassCastException before getSkuName is reached.
            return AddEditOverStockViewModel.getSkuName((StockHoardingRule) rule);
        }
    }
}
