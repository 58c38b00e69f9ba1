package com.ixsalia.sapphire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the unit list screen: the type list on the left, the unit grid and its add button.
 */
public abstract class ActivityProductUnitListBinding extends ViewDataBinding {
    @NonNull
    public final View btnCreateProductUnit;

    @NonNull
    public final RecyclerView rvProductUnit;

    @NonNull
    public final RecyclerView rvProductUnitTypeList;

    protected ActivityProductUnitListBinding(Object _bindingComponent, View _root,
         int _localFieldCount, View btnCreateProductUnit, RecyclerView rvProductUnit,
         RecyclerView rvProductUnitTypeList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCreateProductUnit = btnCreateProductUnit;
        this.rvProductUnit = rvProductUnit;
        this.rvProductUnitTypeList = rvProductUnitTypeList;
    }
}
