/*
 * Click handler that uses the captured aiBitmap as the product image: it shows the bitmap in the
 * image views, ticks the upload checkbox and passes the bitmap to updateProductImage.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.toast.ToastUtils

internal class ProductImageTypeClickListener(private val productEditActivity: NewProductEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // With no bitmap yet, only a toast asks for a photo.
        if (productEditActivity.aiBitmap == null) {
            ToastUtils.showStringRes(R.string.please_take_a_picture)
        } else {
            productEditActivity.showBitmap(productEditActivity.bind.productLoading, productEditActivity.bind.productUploadTxt, productEditActivity.bind.productImg, productEditActivity.aiBitmap)
            productEditActivity.bind.cbUploadProductImageOpen.setChecked(true)
            productEditActivity.updateProductImage(productEditActivity.aiBitmap!!)
        }
        // The popup closes in both branches, including after the toast.
        productEditActivity.imageTypeWindow!!.dismiss()
    }
}
