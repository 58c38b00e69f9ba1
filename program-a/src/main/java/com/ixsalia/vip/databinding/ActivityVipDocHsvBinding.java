package com.ixsalia.vip.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The member document screen: only the list is bound; rows are ItemVipDocRowHsv bindings.
 */
public abstract class ActivityVipDocHsvBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvDocList;
    protected ActivityVipDocHsvBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvDocList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvDocList = rvDocList;
    }
}
