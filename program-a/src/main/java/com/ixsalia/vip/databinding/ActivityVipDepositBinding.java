/*
 * Abstract binding for the VIP deposit screen, exposing its action button, header view and deposit
 * list, plus the included rv_empty binding, which it registers as a child.
 */
package com.ixsalia.vip.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityVipDepositBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RvEmptyBinding emptyView;
    @NonNull
    public final View itemHeader;
    @NonNull
    public final RecyclerView rvDepositList;
    protected ActivityVipDepositBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton, RvEmptyBinding emptyView, View itemHeader
        , RecyclerView depositList) {
        // The subclass passes the views in parameter order, and the depositList parameter is
        // stored in rvDepositList.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.emptyView = emptyView;
        setContainedBinding(this.emptyView);
        this.itemHeader = itemHeader;
        this.rvDepositList = depositList;
    }
}
