/*
 * Reaches the activity through the SaveProductListener. Cancel restores the sales price focus and
 * the title button. Confirm updates the product image first and then asks the presenter to create
 * the product.
 */
package com.ixsalia.product

import com.ixsalia.util.StringUtils

internal class ProductEditNestedCallback(
    private val saveListener: SaveProductListener
) : NewProductEditActivity.ProductSaveConfirmListener {
    override fun cancel() {
        saveListener.activity.requestSelectSalesPriceViewFocus()
        saveListener.activity.setTitleRightButtonClickable(true)
    }

    override fun confirm() {
        val activity = saveListener.activity
        // The !! operators throw if sProductAttributes or mEditPresenter is null. The image is
        // updated with the parsed product ID before createProduct runs.
        activity.updateProductImage(
            StringUtils.parseLong(
                activity.sProductAttributes!!.getsProductID()
            )
        )
        activity.mEditPresenter!!.createProduct(activity.sProductAttributes)
    }

}
