/*
 * Binds a UiImageEntity to a row that shows its imageName and a 160 by 160 image loaded with
 * Glide. bindImage builds the CDN address and hands it to loadImage. loadImage chooses between the
 * remote image and the local no_product_image drawable. Exceptions are printed and swallowed at
 * both levels, so a bad item leaves the row without an image instead of crashing the list.
 */
package com.ixsalia.main

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.basic.RootApplication
import com.ixsalia.pos.domain.DomainConfig
import com.ixsalia.product.ai.uiimage.entity.UiImageEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.StringUtils

class PosActivityAISearchImageAdapter(data: MutableList<UiImageEntity>?) : BaseQuickAdapter<UiImageEntity, BaseViewHolder>(R.layout.pos_retail_ai_image_lv_item, data) {

    override fun convert(holder: BaseViewHolder, item: UiImageEntity) {
        holder.setText(R.id.tvPosProductName, item.imageName)
        val imageView = holder.getView(R.id.ivPosImage) as ImageView
        bindImage(imageView, item)
    }

    private fun bindImage(view: ImageView, item: UiImageEntity) {
        try {
            // For example, imageName apple with imageSuffix png gives the CDN base followed by
            // ui-images/retail_item_image/apple.png. no_product_image serves as the placeholder
            // and the error image.
            loadImage(view, true, DomainConfig
                    .getImageCdnUrl() + "ui-images/retail_item_image/" + item.imageName + "." + item.imageSuffix, 160, 160, com.ixsalia.vip.R.drawable.no_product_image)
        } catch (e: Exception) {
            e.printStackTrace()
            // If building the address throws, an empty URL with isShowImage false makes loadImage
            // show only the fallback drawable.
            loadImage(view, false, "",
                    160, 160, com.ixsalia.vip.R.drawable.no_product_image)
        }

    }

    private fun loadImage(imageView: ImageView?, isShowImage: Boolean, imgUrl: String,
                          width: Int, height: Int, resid: Int) {
        try {
            if (imageView != null) {
                // The remote load runs only when it is requested and the URL passes
                // StringUtils.isNull. Otherwise the resource is loaded directly. A missing
                // application makes the !! throw, which the catch absorbs.
                if (isShowImage && !StringUtils.isNull(imgUrl)) {
                    Glide.with(RootApplication.getApplication()!!).load(imgUrl)
                            .placeholder(resid).override(width,height).error(resid).into(imageView)
                } else {
                    Glide.with(RootApplication.getApplication()!!).load(resid).into(imageView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
