/*
 * On cancel, returns focus to the sales price view and re-enables the title's right button. On
 * confirm, calls createProduct.
 */
package com.ixsalia.product

class ProductEditCallback(
    private val activity: NewProductEditActivity,
) : NewProductEditActivity.ProductSaveConfirmListener {
    override fun cancel() {
        activity.requestSelectSalesPriceViewFocus()
        activity.setTitleRightButtonClickable(true)
    }

    override fun confirm() {
        activity.createProduct()
    }
}
