/*
 * Wraps a ViewDataBinding for RecyclerView: the binding's root view becomes the holder's itemView,
 * and the adapter reads the binding back when it binds rows.
 */
package com.sankuai.erp.widget.recyclerviewadapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * 持有条目布局的ViewDataBinding
 */
public class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final B binding;

    public BindingViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }
}
