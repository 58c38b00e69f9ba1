/*
 * Declares the view fields and the bindable OrderPayment for an order payment layout. A subclass
 * passes in two text views and a linear layout found in the inflated layout, and the constructor
 * stores them in public fields. setOrderPayment is abstract, so the subclass decides how a payment
 * reaches those views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;

/**
 * 订单支付信息
 */

public abstract class OrderPaymentBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    @NonNull
    public TextView amountView;
    @NonNull
    public TextView discountView;

    /**
     * ViewDataBinding's constructor runs first, then the three views are copied into fields. If a
     * patch is registered on patchRedirect, accessDispatch receives the arguments and the fields
     * stay unset.
     */
    public OrderPaymentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView amountView
            , TextView discountView
            , LinearLayout paymentLayout) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), amountView, discountView, paymentLayout}, this, patchRedirect, false, "64158823e56086896e09c88e61101de0", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), amountView, discountView, paymentLayout}, this, patchRedirect, false, "64158823e56086896e09c88e61101de0", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        this.amountView = amountView;
        this.discountView = discountView;
        this.paymentLayout = paymentLayout;
    }

    @NonNull
    public LinearLayout paymentLayout;
    @Bindable
    protected OrderPayment orderPayment;

    public abstract void setOrderPayment(@Nullable OrderPayment orderPayment);
}
