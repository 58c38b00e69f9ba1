/*
 * Applies the result of a product picture upload to one row. msg.obj carries the row's view
 * holder, and msg.what carries the outcome: 1 for a finished upload, -1 for a network failure, and
 * anything else for another failure. On a finished upload it stores the image's CDN URL on the
 * clicked product; if that write succeeds, it drops Picasso's cached copy of that URL and
 * refreshes the product data. Each failure path hides the loading and progress views and shows the
 * upload text again.
 */
package com.ixsalia.pos.features;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.util.toast.ToastUtils;
import com.squareup.picasso.Picasso;

class PictureUploadHandler extends Handler {
    private final ProductPictureManagementActivity activity;

    PictureUploadHandler(ProductPictureManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast is unchecked, so every message sent here must carry this holder type in obj.
        ProductPictureManagementActivity.ProductPictureItem.ProductPictureViews holder =
                (ProductPictureManagementActivity.ProductPictureItem.ProductPictureViews) msg.obj;
        ProductBusinessModel productModel;
        switch (msg.what) {
            case 1://上传图片成功
                productModel = new ProductBusinessModel(activity);
                // A null clicked id short-circuits before parsing; otherwise the id must be a
                // decimal long or parseLong throws.
                if (null == activity.sClickedProductId ||//判断是否成功
                        !productModel.updateProductImage(Long.parseLong(activity.sClickedProductId), DomainConfig.INSTANCE.getImageCdnUrl() + activity.sClickedImageNetPath)) {


                    holder.product_loading.setVisibility(View.GONE);
                    holder.product_upload_txt.setVisibility(View.VISIBLE);
                    holder.product_progress.setVisibility(View.GONE);
                } else {
                    // Invalidating the cached image for this URL makes the next load fetch the new
                    // picture rather than the stale one.
                    Picasso.with(activity.getActivity())
                            .invalidate(DomainConfig.INSTANCE.getImageCdnUrl() + activity.sClickedImageNetPath);
                    activity.updateProductData();
                }
                // The model is created for both branches of the check, so it is closed after
                // either one.
                productModel.close();
                break;
            case -1://网络异常，上传失败

                ToastUtils.INSTANCE.showToast(activity, activity.getString(R.string.wechat_product_photo_upload_fail_network));
                holder.product_loading.setVisibility(View.GONE);
                holder.product_upload_txt.setVisibility(View.VISIBLE);
                holder.product_progress.setVisibility(View.GONE);
                break;
            default://上传失败
                ToastUtils.INSTANCE.showToast(activity, activity.getString(R.string.wechat_product_photo_upload_fail));

                holder.product_loading.setVisibility(View.GONE);
                holder.product_upload_txt.setVisibility(View.VISIBLE);
                holder.product_progress.setVisibility(View.GONE);
                break;
        }
        super.handleMessage(msg);
    }
}
