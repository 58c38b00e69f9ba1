/*
 * Routes clicks on a view to onDiscountClick on a ComboPayReduceComponent, passing the clicked
 * View. ComboPayReduceClickHandler calls onToggleClick on the same kind of component instead.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayReduceTapHandler implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ComboPayReduceComponent component;

    public ComboPayReduceTapHandler(ComboPayReduceComponent comboPayReduceComponent) {
        this.component = comboPayReduceComponent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A patch registered on changeQuickRedirect takes over the click and skips
        // onDiscountClick.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5723a09120af2606c09d52c33aa55500", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5723a09120af2606c09d52c33aa55500", new Class[]{View.class}, Void.TYPE);
        } else {
            this.component.onDiscountClick(view);
        }
    }
}
