package com.ixsalia.vip.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The pickup screen: only the list is bound; the host fills it through its adapter.
 */
public abstract class ActivityVipPickupBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvPickupList;
    protected ActivityVipPickupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvPickupList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvPickupList = rvPickupList;
    }
}
