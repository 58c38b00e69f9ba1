/*
 * Turns an Rx Boolean emission into a call to ComboPayReduceComponent.showComboPopup. Each emitted
 * value is paired with the PayViewModel captured at construction. Both references stay fixed, so
 * every emission reuses the same component and the same model.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.pay.PayViewModel;

public final class ComboPayReduceBooleanAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ComboPayReduceComponent component;
    private final PayViewModel params;

    public ComboPayReduceBooleanAction(ComboPayReduceComponent comboPayReduceComponent, PayViewModel payViewModel) {
        this.component = comboPayReduceComponent;
        this.params = payViewModel;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ac3762e2d1d9bcbf4d9e78682dfd8274", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ac3762e2d1d9bcbf4d9e78682dfd8274", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast keeps the value boxed, so a null emission reaches showComboPopup as null. A
            // non-Boolean item throws ClassCastException here.
            this.component.showComboPopup(this.params, (Boolean) obj);
        }
    }
}
