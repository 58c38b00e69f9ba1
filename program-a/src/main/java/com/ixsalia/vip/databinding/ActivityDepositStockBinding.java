/*
 * Abstract binding for the deposit stock screen, exposing its header, its stock list and two
 * included bindings: the empty-state view and the product stock summary.
 * ActivityDepositStockBindingImpl supplies all four from the mapped view array.
 */
package com.ixsalia.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityDepositStockBinding extends ViewDataBinding {
    @NonNull
    public final RvEmptyBinding emptyView;
    @NonNull
    public final View itemHeader;
    @NonNull
    public final RecyclerView rvDepositStockList;
    @NonNull
    public final VipDepositProductStockSumBinding productStockSum;
    protected ActivityDepositStockBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RvEmptyBinding emptyView, View itemHeader, RecyclerView stockList
        , VipDepositProductStockSumBinding productStockSum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        // Both included bindings are registered as children of this one.
        setContainedBinding(this.emptyView);
        this.itemHeader = itemHeader;
        this.rvDepositStockList = stockList;
        this.productStockSum = productStockSum;
        setContainedBinding(this.productStockSum);
    }
}
