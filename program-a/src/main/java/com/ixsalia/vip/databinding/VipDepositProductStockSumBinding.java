/*
 * Declares final handles for the quantity and amount total views, set once by the subclass
 * constructor in that order; no bindable variable is declared.
 */
package com.ixsalia.vip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The totals row of the deposit stock screen; the host writes both totals.
 */
public abstract class VipDepositProductStockSumBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTotalQty;
    @NonNull
    public final TextView tvTotalAmount;
    /**
     * Arguments follow slot order: the quantity total first, then the amount total.
     */
    protected VipDepositProductStockSumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvTotalQty
        , TextView tvTotalAmount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTotalQty = tvTotalQty;
        this.tvTotalAmount = tvTotalAmount;
    }
}
