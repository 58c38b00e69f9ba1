/*
 * Binds a ProductEntity to a search result row. The row shows the product's list name and price
 * string, and the product image is loaded into ivPosImage. The two private fields are passed to
 * the image loader on every bind.
 */
package com.ixsalia.main

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.product.ProductImageLoader
import com.ixsalia.sapphire.R

class PosActivityAISearchAdapter protected constructor() : BaseQuickAdapter<ProductEntity, BaseViewHolder>(0) {
    private var showPriceInImage: Boolean = false
    private var nowTime: Long = 0

    override fun convert(holder: BaseViewHolder, item: com.ixsalia.db.entity.ProductEntity) {
        // Appending an empty string yields a String; a null name or price would render as the text
        // null.
        holder.setText(R.id.tvPosProductName, (item.nameOfListShow).toString() + "")
                .setText(R.id.tvPosPrice, (item.priceString).toString() + "")
        // The loader receives the default image, sSpareField1 and the product ID, plus nowTime and
        // showPriceInImage; the last flag is passed as false.
        ProductImageLoader.loadProductImageSized(
                holder.getView<ImageView>(R.id.ivPosImage), item.getsDefaultImage(),
                item.sSpareField1, item.ID, nowTime, showPriceInImage, false)
    }
}
