/*
 * Provides a shared two-argument Rx function that takes a running BigDecimal amount and one
 * AccountGoods and returns AbstractChooseGoodsCardViewModel.addGoodsCount for them, so a caller
 * can fold goods into a count. The class holds no state of its own, so the single INSTANCE can be
 * reused everywhere.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import java.math.BigDecimal;

public final class AmountReducer implements rx.functions.Func2 {
    public static ChangeQuickRedirect patchRedirect;
    public static final rx.functions.Func2 INSTANCE;

    static {
        // If the patch redirect takes over the static initializer, INSTANCE is set to null rather
        // than built.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c3194450af178560631029d7c921d4d2", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c3194450af178560631029d7c921d4d2", new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new AmountReducer();
        }
    }

    @Override
    public Object call(Object amount, Object goods) {
        if (PatchProxy.isSupport(new Object[]{amount, goods}, this, patchRedirect, false, "b30ab289360fafbaa301d43b41e6cbb1", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{amount, goods}, this, patchRedirect, false, "b30ab289360fafbaa301d43b41e6cbb1", new Class[]{Object.class, Object.class}, Object.class);
        }
        // The casts throw ClassCastException unless the arguments are a BigDecimal and an
        // AccountGoods.
        return AbstractChooseGoodsCardViewModel.addGoodsCount((BigDecimal)amount, (AccountGoods)goods);
    }
}
