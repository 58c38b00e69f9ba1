/*
 * Holds the seven text views and the @Bindable view model of a generated data binding. The setter
 * is abstract, so the concrete subclass decides how the model is observed and when a rebind runs.
 * Until that setter has run, getOrderDetailViewModel returns null.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

/**
 * Abstract holder for the delivery order settlement summary layout: the labels with ids, the
 * campaign charge, settlement and food share texts, and the bound OrderOperateViewModel.
 * OrderSummaryBinding fills it.
 */
public abstract class OrderSummaryBindingBase extends ViewDataBinding {
    @Bindable
    protected OrderOperateViewModel orderDetailViewModel;
    public final TextView textView10;
    public final TextView textView3;
    public final TextView textView6;
    public final TextView textView8;
    public final TextView poiCampaignChargeView;
    public final TextView settlementView;
    public final TextView foodShareView;

    /**
     * The views are stored in parameter order and never reassigned, since the fields are final.
     * localFieldCount is handed to ViewDataBinding as the number of observable slots the subclass
     * tracks.
     */
    protected OrderSummaryBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView textView10,
            TextView textView3,
            TextView textView6,
            TextView textView8,
            TextView poiCampaignChargeView,
            TextView settlementView,
            TextView foodShareView) {
        super(bindingComponent, root, localFieldCount);
        this.textView10 = textView10;
        this.textView3 = textView3;
        this.textView6 = textView6;
        this.textView8 = textView8;
        this.poiCampaignChargeView = poiCampaignChargeView;
        this.settlementView = settlementView;
        this.foodShareView = foodShareView;
    }

    public abstract void setOrderDetailViewModel(OrderOperateViewModel orderDetailViewModel);

    public OrderOperateViewModel getOrderDetailViewModel() {
        return orderDetailViewModel;
    }
}
