/*
 * Routes clicks on a view to ComboPayReduceComponent.onToggleClick, passing the clicked View along
 * unchanged.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ComboPayReduceClickHandler implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ComboPayReduceComponent component;

    public ComboPayReduceClickHandler(ComboPayReduceComponent comboPayReduceComponent) {
        this.component = comboPayReduceComponent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // If a patch is installed on changeQuickRedirect, accessDispatch handles the click, and
        // onToggleClick is never reached for that click.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "726dac62cbc849daf3968f5e44d1de45", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "726dac62cbc849daf3968f5e44d1de45", new Class[]{View.class}, Void.TYPE);
        } else {
            // The component reference was fixed at construction, so a click on any view sharing
            // this handler goes to the same component.
            this.component.onToggleClick(view);
        }
    }
}
