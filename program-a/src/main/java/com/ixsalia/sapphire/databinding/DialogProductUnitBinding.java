/*
 * Holds the unit picker dialog's views as final fields, each set once by the constructor from
 * views that a subclass has already found in the inflated tree.
 */
package com.ixsalia.sapphire.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the unit picker dialog: title, the "no taste" row, the unit grid and the cancel row.
 */
public abstract class DialogProductUnitBinding extends ViewDataBinding {
    @NonNull
    public final View itemNoTaste;

    @NonNull
    public final LinearLayout llCancel;

    @NonNull
    public final LinearLayout llNoTaste;

    @NonNull
    public final RecyclerView rvProductUnit;

    @NonNull
    public final TextView tvTitle;

    /**
     * Views arrive positionally in field order, and the two LinearLayouts share a type, so
     * swapping llCancel and llNoTaste compiles but puts the wrong row in each field.
     */
    protected DialogProductUnitBinding(Object _bindingComponent, View _root,
         int _localFieldCount, View itemNoTaste, LinearLayout llCancel, LinearLayout llNoTaste,
         RecyclerView rvProductUnit, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemNoTaste = itemNoTaste;
        this.llCancel = llCancel;
        this.llNoTaste = llNoTaste;
        this.rvProductUnit = rvProductUnit;
        this.tvTitle = tvTitle;
    }
}
