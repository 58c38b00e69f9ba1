/*
 * Lifecycle Observer that passes every List<Object> change from the observed LiveData straight to
 * the captured view model's handleRechargeRules. It does no filtering or copying, and a null list
 * is forwarded as is.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class RechargeRulesObserver implements Observer<List<Object>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRechargeViewModel model;

    public RechargeRulesObserver(MemberRechargeViewModel model) {
        this.model = model;
    }

    @Override
    public void onChanged(List<Object> objects) {
        if (PatchProxy.isSupport(new Object[]{objects}, this, changeQuickRedirect, false, "7fbd20c1feeb0ea917a412a356e64aa1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            // When a patch is present, it receives the list and the view model is not called.
            PatchProxy.accessDispatch(new Object[]{objects}, this, changeQuickRedirect, false, "7fbd20c1feeb0ea917a412a356e64aa1", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        model.handleRechargeRules(objects);
    }
}
