/*
 * Handles both answers of a save confirmation. Cancel puts focus back on the sales price view and
 * makes the title's right button clickable again. Confirm updates the product image for the parsed
 * product ID, then asks the edit presenter to create the product.
 */
package com.ixsalia.product

import com.ixsalia.util.StringUtils

/**
 * 商品保存确认回调
 */
class ProductSaveConfirmCallback(private val activity: NewProductEditActivity) :
    NewProductEditActivity.ProductSaveConfirmListener {

    override fun cancel() {
        activity.requestSelectSalesPriceViewFocus()
        activity.setTitleRightButtonClickable(true)
    }

    override fun confirm() {
        val tempProduct = activity.sProductAttributes
        // sProductAttributes must be non-null here, or the !! throws before anything is saved.
        activity.updateProductImage(StringUtils.parseLong(tempProduct!!.getsProductID()))
        activity.mEditPresenter!!.createProduct(activity.sProductAttributes)
    }
}
