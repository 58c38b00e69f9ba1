/*
 * Stores seven text views and a @Bindable OrderOperateViewModel for a generated data binding. The
 * concrete subclass passes the views into the constructor and implements setViewModel.
 * getViewModel returns whatever that setter last stored, or null before it is called.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

/**
 * Abstract holder for the delivery order shipping layout: the labels with ids, the staff, fee
 * and shipping type texts, and the bound OrderOperateViewModel. ShippingInfoBinding fills it.
 */
public abstract class ShippingInfoBaseBinding extends ViewDataBinding {
    @Bindable
    protected OrderOperateViewModel viewModel;
    public final TextView textView2;
    public final TextView textView4;
    public final TextView tvHorseman;
    public final TextView staffInfoView;
    public final TextView shippingFeeView;
    public final TextView tvShippingFeeTitle;
    public final TextView shippingTypeView;

    /**
     * The views are copied into final fields in parameter order, so a subclass must pass them in
     * this order. localFieldCount goes unchanged to ViewDataBinding as the number of observable
     * slots it tracks.
     */
    protected ShippingInfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView textView2,
            TextView textView4,
            TextView tvHorseman,
            TextView staffInfoView,
            TextView shippingFeeView,
            TextView tvShippingFeeTitle,
            TextView shippingTypeView) {
        super(bindingComponent, root, localFieldCount);
        this.textView2 = textView2;
        this.textView4 = textView4;
        this.tvHorseman = tvHorseman;
        this.staffInfoView = staffInfoView;
        this.shippingFeeView = shippingFeeView;
        this.tvShippingFeeTitle = tvShippingFeeTitle;
        this.shippingTypeView = shippingTypeView;
    }

    public abstract void setViewModel(OrderOperateViewModel viewModel);

    public OrderOperateViewModel getViewModel() {
        return viewModel;
    }
}
