package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductDetailClickListener implements View.OnClickListener {
    final SelectedProductAdapter adapter;

    ProductDetailClickListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Passes the adapter's whole product list, not a single row, to the callback.
        adapter.mCallback.onProductListChanged(adapter.productData);
    }
}
