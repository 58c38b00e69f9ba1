/*
 * Maps a list to the result of AddEditOverStockViewModel.hasGoods for it. The class has no state
 * of its own, so one instance is made at class load and shared through INSTANCE. The initializer
 * and apply both let PatchProxy take the call first.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class OverStockRuleListMapper implements android.arch.core.util.Function {
    public static ChangeQuickRedirect patchRedirect;
    public static final android.arch.core.util.Function INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8076ff02c67a11c408c9550349058fe2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8076ff02c67a11c408c9550349058fe2", new Class[0], Void.TYPE);
            // Because INSTANCE is final, this branch must still assign it, and it assigns null.
            INSTANCE = null;
        } else {
            INSTANCE = new OverStockRuleListMapper();
        }
    }

    @Override
    public Object apply(Object rules) {
        if (PatchProxy.isSupport(new Object[]{rules}, this, patchRedirect, false, "71958492634eaddbcc6bb4356ce6573c", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{rules}, this, patchRedirect, false, "71958492634eaddbcc6bb4356ce6573c", new Class[]{Object.class}, Object.class);
        } else {
            // The static hasGoods is called directly, so no view model instance is needed, and a
            // non-List argument throws ClassCastException.
            return AddEditOverStockViewModel.hasGoods((List) rules);
        }
    }
}
