/*
 * Base class for two-text row bindings. It stores the left and right TextViews a subclass found
 * and declares the bindable OrderOperateViewModel, which RefundInfoBinding fills through
 * setViewModel.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public abstract class TwoTextBaseBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected OrderOperateViewModel viewModel;
    public TextView leftText;
    public TextView rightText;

    /**
     * localeFieldId is passed on to ViewDataBinding as the count of observable slots;
     * RefundInfoBinding passes 2. If a Robust patch takes over this constructor, both text fields
     * stay null.
     */
    public TwoTextBaseBinding(android.databinding.DataBindingComponent component, View view, int localeFieldId, TextView textView, TextView textView2) {

        super(component, view, localeFieldId);
        if (PatchProxy.isSupport(new Object[]{component, view, new Integer(localeFieldId), textView, textView2}, this, changeQuickRedirect, false, "0d3cbde01e3924716e532b4c351d2b77", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, new Integer(localeFieldId), textView, textView2}, this, changeQuickRedirect, false, "0d3cbde01e3924716e532b4c351d2b77", new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.leftText = textView;
        this.rightText = textView2;
    }
}
