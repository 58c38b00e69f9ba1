/*
 * A BaseViewHolder subclass that adds only constructors, one wrapping a view and one passing null.
 */
package com.ixsalia.main.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class ShimmerViewHolder extends BaseViewHolder {

    protected ShimmerViewHolder() {
        super(null);
    }

    public ShimmerViewHolder(View view) {
        super(view);
    }
}
