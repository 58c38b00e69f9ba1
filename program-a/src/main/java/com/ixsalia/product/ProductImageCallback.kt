/*
 * On image pick, stores the image on the activity before showBitmap reads it back, shows it, ticks
 * the upload checkbox and passes it to updateProductImage.
 */
package com.ixsalia.product

import android.graphics.Bitmap
import com.ixsalia.main.AiSearchImageDialog

class ProductImageCallback(private val activity: NewProductEditActivity) : AiSearchImageDialog.ImageSelectCallback {

    override fun onImageSelected(image: Bitmap) {
        activity.selectBitmap = image
        activity.showBitmap(activity.bind.productLoading, activity.bind.productUploadTxt, activity.bind.productImg, activity.selectBitmap)
        activity.bind.cbUploadProductImageOpen.isChecked = true
        activity.updateProductImage(image)
    }
}
