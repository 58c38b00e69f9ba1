/*
 * Connects a lifecycle Observer to ComboPayReduceComponent.bindPayChain. Each time the observed
 * value changes, the new value is cast to PayFragmentViewModel and handed to the component held
 * since construction.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;

public final class ComboPayReduceChangeObserver implements android.arch.lifecycle.Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ComboPayReduceComponent component;

    public ComboPayReduceChangeObserver(ComboPayReduceComponent comboPayReduceComponent) {
        this.component = comboPayReduceComponent;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(Object viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "0e358493a9be17eb625d5a437179eb28", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "0e358493a9be17eb625d5a437179eb28", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Any value that is not a PayFragmentViewModel throws ClassCastException here. Null
            // passes through the cast unchanged to bindPayChain.
            this.component.bindPayChain((PayFragmentViewModel) viewModel);
        }
    }
}
