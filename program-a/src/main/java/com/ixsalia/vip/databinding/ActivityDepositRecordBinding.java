/*
 * Abstract binding for the deposit record screen that exposes its header view, its record list and
 * its included empty-state binding. ActivityDepositRecordBindingImpl supplies these views and
 * carries out the bind cycle.
 */
package com.ixsalia.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityDepositRecordBinding extends ViewDataBinding {
    @NonNull
    public final RvEmptyBinding emptyView;
    @NonNull
    public final View itemHeader;
    @NonNull
    public final RecyclerView rvRecordList;
    protected ActivityDepositRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RvEmptyBinding emptyView, View itemHeader, RecyclerView recordList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        // Registers the included binding as a child of this one.
        setContainedBinding(this.emptyView);
        this.itemHeader = itemHeader;
        this.rvRecordList = recordList;
    }
}
