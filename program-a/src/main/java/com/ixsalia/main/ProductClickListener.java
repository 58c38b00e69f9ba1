/*
 * Click listener that first records the click through TrackViewHelper. It then tells the adapter's
 * callback that the product list changed, passing the adapter's current productData list.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductClickListener implements View.OnClickListener {

    final SelectedProductAdapter selectedProductAdapter;

    ProductClickListener(SelectedProductAdapter selectedProductAdapter) {
        this.selectedProductAdapter = selectedProductAdapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        selectedProductAdapter.mCallback.onProductListChanged(selectedProductAdapter.productData);
    }

}
