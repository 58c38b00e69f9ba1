/*
 * Declares the fields and constructor shared by a generated data binding with eleven text views
 * and one view model. A concrete subclass passes in the views and implements setViewModel, which
 * must store the model and schedule a rebind. getViewModel only reads the stored field, so it
 * returns null until a subclass setter has stored a model.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

/**
 * Abstract holder for the delivery order recipient layout: the labels with ids, the delivery time,
 * address, recipient, invoice and comment texts, and the bound OrderOperateViewModel.
 * OrderDetailBindingImpl fills it.
 */
public abstract class OrderInfoBinding2 extends ViewDataBinding {
    /**
     * Protected so the subclass setter can store the model here, and the getter below reads this
     * same field.
     */
    @Bindable
    protected OrderOperateViewModel mViewModel;
    public final TextView textView;
    public final TextView tvCustomerAddress;
    public final TextView tvDeliveryAddress;
    public final TextView tvCustomerInfo;
    public final TextView tvRecipientInfo;
    public final TextView tvInvoice;
    public final TextView tvInvoiceTitle;
    public final TextView tvOrderRemark;
    public final TextView tvComment;
    public final TextView tvRecipientTime;
    public final TextView tvDeliveryTime;

    /**
     * Each argument is assigned by position, so a subclass must pass the views in exactly this
     * order. Swapping two TextView arguments still compiles, but the texts then land in the wrong
     * views.
     */
    protected OrderInfoBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView textView,
            TextView tvCustomerAddress,
            TextView tvDeliveryAddress,
            TextView tvCustomerInfo,
            TextView tvRecipientInfo,
            TextView tvInvoice,
            TextView tvInvoiceTitle,
            TextView tvOrderRemark,
            TextView tvComment,
            TextView tvRecipientTime,
            TextView tvDeliveryTime) {
        // localFieldCount goes unchanged to ViewDataBinding and sets how many observable slots the
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.tvCustomerAddress = tvCustomerAddress;
        this.tvDeliveryAddress = tvDeliveryAddress;
        this.tvCustomerInfo = tvCustomerInfo;
        this.tvRecipientInfo = tvRecipientInfo;
        this.tvInvoice = tvInvoice;
        this.tvInvoiceTitle = tvInvoiceTitle;
        this.tvOrderRemark = tvOrderRemark;
        this.tvComment = tvComment;
        this.tvRecipientTime = tvRecipientTime;
        this.tvDeliveryTime = tvDeliveryTime;
    }

    public abstract void setViewModel(OrderOperateViewModel viewModel);

    public OrderOperateViewModel getViewModel() {
        return mViewModel;
    }
}
