/*
 * A subclass passes every view to the constructor, which stores each in a final field for the
 * binding's lifetime. The one bindable variable, viewModel, is written only through the subclass's
 * setViewModel and read back through getViewModel, which returns null until it has been set.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

/**
 * Abstract holder for the delivery order amounts layout (business_waimai_order_money): the
 * campaign list, the amount texts and the labels with ids, and the bound OrderOperateViewModel.
 * OrderDetailBinding2 fills it.
 */
public abstract class OrderDetailBindingBase extends ViewDataBinding {
    @Bindable
    protected OrderOperateViewModel viewModel;
    /**
     * Final view references, assigned once in the constructor.
     */
    public final RelativeLayout layoutRldiscount;
    public final ErpRecyclerView campaignRecyclerView;
    public final TextView textView11;
    public final TextView textView14;
    public final TextView textView16;
    public final TextView textView20;
    public final TextView textView22;
    public final TextView textView5;
    public final TextView textView7;
    public final TextView goodsCountTextView;
    public final TextView payedTextView;
    public final TextView boxPriceTextView;
    public final TextView discountTextView;
    public final TextView amountTextView;
    public final TextView boxAndShippingFeeTextView;

    /**
     * Parameters must follow the field order; two TextViews swapped, such as textView11 and
     * textView14, still compile and bind the wrong view.
     */
    protected OrderDetailBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RelativeLayout layoutRldiscount,
            ErpRecyclerView campaignRecyclerView,
            TextView textView11,
            TextView textView14,
            TextView textView16,
            TextView textView20,
            TextView textView22,
            TextView textView5,
            TextView textView7,
            TextView goodsCountTextView,
            TextView payedTextView,
            TextView boxPriceTextView,
            TextView discountTextView,
            TextView amountTextView,
            TextView boxAndShippingFeeTextView) {
        // localFieldCount goes to ViewDataBinding as the number of observable slots the subclass
        // registers.
        super(bindingComponent, root, localFieldCount);
        this.layoutRldiscount = layoutRldiscount;
        this.campaignRecyclerView = campaignRecyclerView;
        this.textView11 = textView11;
        this.textView14 = textView14;
        this.textView16 = textView16;
        this.textView20 = textView20;
        this.textView22 = textView22;
        this.textView5 = textView5;
        this.textView7 = textView7;
        this.goodsCountTextView = goodsCountTextView;
        this.payedTextView = payedTextView;
        this.boxPriceTextView = boxPriceTextView;
        this.discountTextView = discountTextView;
        this.amountTextView = amountTextView;
        this.boxAndShippingFeeTextView = boxAndShippingFeeTextView;
    }

    /**
     * Implemented by the subclass; this class only reads the field.
     */
    public abstract void setViewModel(OrderOperateViewModel viewModel);

    /**
     * Null until setViewModel has stored a value.
     */
    public OrderOperateViewModel getViewModel() {
        return viewModel;
    }
}
