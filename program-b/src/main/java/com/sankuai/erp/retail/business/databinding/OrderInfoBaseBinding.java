package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

/**
 * Abstract base for the simple order info layout (business_waimai_order_simple_info): the labels
 * found by id, the pay type, order time and order id texts, and the bound view model.
 * OrderInfoBinding3 maps the views and writes the texts.
 */
public abstract class OrderInfoBaseBinding extends ViewDataBinding {
    public final TextView tvOrderBasicInfo;
    public final TextView tvOrderId;
    public final TextView tvOrderCreateTime;
    public final TextView tvOrderTime;
    public final TextView tvOrderNumber;
    public final TextView tvPayType;
    public final TextView tvOrderPaytTime;

    @Bindable
    protected OrderOperateViewModel viewModel;

    protected OrderInfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView tvOrderBasicInfo, TextView tvOrderId, TextView tvOrderCreateTime, TextView tvOrderTime,
            TextView tvOrderNumber, TextView tvPayType, TextView tvOrderPaytTime) {
        super(bindingComponent, root, localFieldCount);
        this.tvOrderBasicInfo = tvOrderBasicInfo;
        this.tvOrderId = tvOrderId;
        this.tvOrderCreateTime = tvOrderCreateTime;
        this.tvOrderTime = tvOrderTime;
        this.tvOrderNumber = tvOrderNumber;
        this.tvPayType = tvPayType;
        this.tvOrderPaytTime = tvOrderPaytTime;
    }

    public abstract void setViewModel(OrderOperateViewModel viewModel);
}
