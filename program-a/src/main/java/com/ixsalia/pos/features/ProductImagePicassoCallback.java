/*
 * Picasso callback that ends a product cell's loading state. On both outcomes it hides the loading
 * indicator and upload text and shows the image view. On error it first replaces the image with
 * the error drawable.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.db.R;
import com.squareup.picasso.Callback;

class ProductImagePicassoCallback implements Callback {
    final ProductPictureManagementActivity.ProductPictureItem productPictureItem;
    final ProductPictureManagementActivity.ProductPictureItem.ProductPictureViews viewHolder;

    ProductImagePicassoCallback(ProductPictureManagementActivity.ProductPictureItem productPictureItem,
                                ProductPictureManagementActivity.ProductPictureItem.ProductPictureViews viewHolder) {
        this.productPictureItem = productPictureItem;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onSuccess() {
        viewHolder.product_loading.setVisibility(View.GONE);
        viewHolder.product_upload_txt.setVisibility(View.GONE);
        viewHolder.product_image.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        viewHolder.product_loading.setVisibility(View.GONE);
        viewHolder.product_upload_txt.setVisibility(View.GONE);
        // The error drawable is set before the view becomes visible, so the cell appears with it
        // already in place.
        viewHolder.product_image.setImageResource(R.drawable.error);
        viewHolder.product_image.setVisibility(View.VISIBLE);
    }
}
