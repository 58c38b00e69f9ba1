/*
 * Switches a product cell between its loading indicator, upload text and image as the image loader
 * reports progress. When loading starts, only the indicator is visible. When loading completes or
 * fails, the indicator and text are hidden and the image view is shown. Cancellation changes
 * nothing, so the cell keeps whatever state the last callback left.
 */
package com.ixsalia.pos.features;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProductImageLoadListener implements ImageLoadingListener {
    final ProductPictureManagementActivity.ProductPictureItem productPictureItem;
    final ProductPictureManagementActivity.ProductPictureItem.ProductPictureViews viewHolder;

    ProductImageLoadListener(ProductPictureManagementActivity.ProductPictureItem productPictureItem,
                             ProductPictureManagementActivity.ProductPictureItem.ProductPictureViews viewHolder) {
        this.productPictureItem = productPictureItem;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        viewHolder.product_loading.setVisibility(View.GONE);
        viewHolder.product_upload_txt.setVisibility(View.GONE);
        viewHolder.product_image.setVisibility(View.VISIBLE);
    }

    /**
     * Failure ends in the same view state as success; no error image is set here.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        viewHolder.product_loading.setVisibility(View.GONE);
        viewHolder.product_upload_txt.setVisibility(View.GONE);
        viewHolder.product_image.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        viewHolder.product_loading.setVisibility(View.VISIBLE);
        viewHolder.product_upload_txt.setVisibility(View.GONE);
        viewHolder.product_image.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
