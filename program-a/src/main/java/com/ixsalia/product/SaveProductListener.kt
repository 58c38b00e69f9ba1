/*
 * Runs when a product refresh is signalled and activity.sProductAttributes is set. It checks the
 * cached dialog entity with isCheckPriceAndSalesPrice. If the check passes, it updates the product
 * image and creates the product through the edit presenter. Otherwise it shows a tip whose
 * callback wraps this listener. CreateProduct and checkData pass straight through to the activity.
 */
package com.ixsalia.product

import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.product.callback.ProductRefreshCallback
import com.ixsalia.util.StringUtils

/**
 * 保存商品回调
 * 校验价格后更新商品图片并保存商品
 */
internal class SaveProductListener(internal val activity: NewProductEditActivity) : ProductRefreshCallback {

    override fun refresh() {
        // 首先判断sProductAttributes是否为空，否则可能报空指针异常
        if (activity.sProductAttributes != null) {
            // 零售价与进货价的检查逻辑
            val cacheProductDialogEntity = activity.cacheProductDialogEntity
            // cacheProductDialogEntity must be non-null once sProductAttributes is set, or the !!
            // throws.
            if (activity.isCheckPriceAndSalesPrice(cacheProductDialogEntity!!)) {
                val currentProductAttributes = activity.sProductAttributes!!
                activity.updateProductImage(StringUtils.parseLong(currentProductAttributes.getsProductID()))
                activity.mEditPresenter!!.createProduct(activity.sProductAttributes)
            } else {
                // 显示确认对话框
                activity.showTip(ProductEditNestedCallback(this))
            }
        }
    }

    fun CreateProduct() {
        activity.createProduct()
    }

    fun checkData(productDialogEntity: ProductDialogEntity): Boolean {
        // Passes this listener as the callback, so the activity can reach CreateProduct later.
        return activity.checkData(productDialogEntity, this)
    }
}
