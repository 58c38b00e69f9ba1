package com.ixsalia.vip.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The search title of the deposit stock screen: the query field and its search button.
 */
public abstract class VipDepositStockQueryTitleBinding extends ViewDataBinding {
    @NonNull
    public final EditText etQuery;
    @NonNull
    public final TextView ivQuery;
    protected VipDepositStockQueryTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etQuery
        , TextView ivQuery) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etQuery = etQuery;
        this.ivQuery = ivQuery;
    }
}
