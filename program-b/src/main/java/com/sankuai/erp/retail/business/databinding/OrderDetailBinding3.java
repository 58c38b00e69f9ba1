/*
 * Abstract data-binding holder that keeps references to eleven TextViews of an order detail layout
 * and a bindable OrderOperateViewModel. The constructor passes the binding component, root view
 * and local observable field count to ViewDataBinding, then stores each TextView argument in the
 * field of the same name. When PatchProxy reports a redirect through changeQuickRedirect, the
 * constructor hands its arguments to PatchProxy.accessDispatch and skips those assignments.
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

public abstract class OrderDetailBinding3 extends ViewDataBinding {

    /**
     * Redirect slot read by the PatchProxy calls in the constructor; while it yields no redirect,
     * the normal constructor body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never assigned in this class, so it remains null unless a subclass sets it.
     */
    @Bindable
    protected OrderOperateViewModel mViewModel;
    public TextView textView;
    public TextView tvCustomerAddress;
    public TextView tvOrderDate;
    public TextView tvCustomerInfo;
    public TextView tvRecipientInfo;
    public TextView tvInvoice;
    public TextView tvInvoiceTitle;
    public TextView tvOrderRemark;
    public TextView tvComment;
    public TextView tvRecipientTime;
    public TextView tvOrderInfo;

    /**
     * _localFieldCount is forwarded unchanged to ViewDataBinding, which sizes its table of
     * observed fields from it. The TextView arguments map to the fields below purely by position,
     * and all of them share one type, so a caller that reorders them compiles without error but
     * wires the wrong views.
     */
    public OrderDetailBinding3(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                     TextView textView, TextView tvCustomerAddress, TextView tvOrderDate,
                                     TextView tvCustomerInfo, TextView tvRecipientInfo, TextView tvInvoice,
                                     TextView tvInvoiceTitle, TextView tvOrderRemark, TextView tvComment, TextView tvRecipientTime,
                                     TextView tvOrderInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        // The Object array and the Class array must list the same fourteen parameters in the same
        // order as the signature. On a redirect, the early return leaves every TextView field
        // null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), textView, tvCustomerAddress, tvOrderDate, tvCustomerInfo, tvRecipientInfo, tvInvoice, tvInvoiceTitle, tvOrderRemark, tvComment, tvRecipientTime, tvOrderInfo}, this, changeQuickRedirect, false, "5a4dc350c9d0e888de87712be108eb4a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), textView, tvCustomerAddress, tvOrderDate, tvCustomerInfo, tvRecipientInfo, tvInvoice, tvInvoiceTitle, tvOrderRemark, tvComment, tvRecipientTime, tvOrderInfo}, this, changeQuickRedirect, false, "5a4dc350c9d0e888de87712be108eb4a", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // These are plain reference copies; the views are not looked up, inflated or null-checked
        // here.
        this.textView = textView;
        this.tvCustomerAddress = tvCustomerAddress;
        this.tvOrderDate = tvOrderDate;
        this.tvCustomerInfo = tvCustomerInfo;
        this.tvRecipientInfo = tvRecipientInfo;
        this.tvInvoice = tvInvoice;
        this.tvInvoiceTitle = tvInvoiceTitle;
        this.tvOrderRemark = tvOrderRemark;
        this.tvComment = tvComment;
        this.tvRecipientTime = tvRecipientTime;
        this.tvOrderInfo = tvOrderInfo;
    }

}
