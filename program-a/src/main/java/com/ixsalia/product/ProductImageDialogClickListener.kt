/*
 * Click handler that opens the product image dialog, searching with the text now in etName, then
 * closes the image type popup, which must not be null.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ProductImageDialogClickListener(private val productEditActivity: NewProductEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        productEditActivity.lrProductImageDialog.showWithKeyword(productEditActivity.bind.etName.text.toString())
        productEditActivity.imageTypeWindow!!.dismiss()
    }
}
