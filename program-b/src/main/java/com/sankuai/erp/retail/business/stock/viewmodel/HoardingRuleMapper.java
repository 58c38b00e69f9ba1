/*
 * Maps a StockHoardingRule to the result of AddEditOverStockViewModel.isValidRule, so a stream of
 * rules can be turned into the outcome of that check. It keeps no state of its own, and one
 * instance is made when the class loads and shared through INSTANCE. The static initializer and
 * apply each defer to PatchProxy when a patch accepts the call.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;

public final class HoardingRuleMapper implements android.arch.core.util.Function {
    public static ChangeQuickRedirect patchRedirect;
    public static final android.arch.core.util.Function INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a36a4540f3e1e4fed5333d8915dee488", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a36a4540f3e1e4fed5333d8915dee488", new Class[0], Void.TYPE);
            // When a patch handles class initialization, INSTANCE ends up null.
            INSTANCE = null;
        } else {
            INSTANCE = new HoardingRuleMapper();
        }
    }

    @Override
    public Object apply(Object stockHoardingRule) {
        if (PatchProxy.isSupport(new Object[]{stockHoardingRule}, this, patchRedirect, false, "4069cc5b2e9febbcf969c83f1764da5f", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{stockHoardingRule}, this, patchRedirect, false, "4069cc5b2e9febbcf969c83f1764da5f", new Class[]{Object.class}, Object.class);
        } else {
            // Whatever isValidRule returns is handed back as Object, and an argument that is not a
            // StockHoardingRule fails the cast.
            return AddEditOverStockViewModel.isValidRule((StockHoardingRule) stockHoardingRule);
        }
    }
}
