/*
 * Abstract binding for a layout holding a SwitchCompat and a title TextView, exposing both as
 * public fields for callers. A subclass supplies the views and the observed-field count passed to
 * ViewDataBinding.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class CashierSwitchBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SwitchCompat cashierSwitch;
    public TextView switchTitle;

    /**
     * The views are stored only when PatchProxy does not redirect the call; if the dispatch runs,
     * both fields are left null.
     */
    public CashierSwitchBinding(DataBindingComponent dataBindingComponent, View view, int i, SwitchCompat switchCompat, TextView textView) {
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), switchCompat, textView}, this, changeQuickRedirect, false, "422abe436d8d2ce9ba73dde092e27c77", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, SwitchCompat.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), switchCompat, textView}, this, changeQuickRedirect, false, "422abe436d8d2ce9ba73dde092e27c77", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, SwitchCompat.class, TextView.class}, Void.TYPE);
            return;
        }
        this.cashierSwitch = switchCompat;
        this.switchTitle = textView;
    }
}
