/*
 * Holds the views and view model shared by order-info layout bindings. The constructor receives
 * the six text views and the separator, already located by a subclass, and stores them in public
 * fields; subclasses such as OrderDetailInfoBinding assign viewModel and fill the texts.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public abstract class OrderInfoBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView textBusinessType;
    public TextView textPayType;
    public TextView textPrice;
    public TextView textSeq;
    public TextView textSource;
    public TextView textStatus;

    public View viewSeparator;

    /**
     * localFieldCount goes to ViewDataBinding to size its observed-field slots. Parameter order
     * differs from field order, so callers pass views as textSource, textPayType,
     * textBusinessType, textPrice, textSeq, textStatus, then the separator.
     */
    public OrderInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView textSource, TextView textPayType, TextView textBusinessType, TextView textPrice, TextView textSeq, TextView textStatus, View viewSeparator) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), textSource, textPayType, textBusinessType, textPrice, textSeq, textStatus, viewSeparator}, this, changeQuickRedirect, false, "b9aef817213f8cf0d3344b29589fbe6c", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), textSource, textPayType, textBusinessType, textPrice, textSeq, textStatus, viewSeparator}, this, changeQuickRedirect, false, "b9aef817213f8cf0d3344b29589fbe6c", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class}, Void.TYPE);
            return;
        }
        this.textBusinessType = textBusinessType;
        this.textPayType = textPayType;
        this.textPrice = textPrice;
        this.textSeq = textSeq;
        this.textSource = textSource;
        this.textStatus = textStatus;
        this.viewSeparator = viewSeparator;
    }

    /**
     * Assigned by the subclass setViewModel and read by its executeBindings as the source of every
     * text.
     */
    @Bindable
    protected OrderOperateViewModel viewModel;

}
