/*
 * Loads a product's thumbnail into an ImageView with Glide, choosing between a local file, a
 * remote path and the no-image drawable. loadProductImageSized first resolves an image entity
 * through parseDefaultImage. That method prefers a given entity with a path and otherwise reads
 * the "default" key of a JSON string. displayImage then picks the source and applies SIZE and
 * optional rounded corners. Failures while resolving fall back to the placeholder; failures inside
 * displayImage are only printed.
 */
package com.ixsalia.product

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.PosProductImageEntity
import com.ixsalia.imageload.LocalImageStore
import com.ixsalia.util.AppUtils
import com.ixsalia.util.toast.JsonUtils
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.vip.R

object ProductImageLoader {

    /**
     * Target width and height in pixels for file and URL loads; placeholder-only loads are not
     * resized.
     */
    private var SIZE = 160

    /**
     * Built on each access, converting 10dp to pixels with the application context.
     */
    private val roundOptions2: RequestOptions
        get() = RequestOptions.bitmapTransform(RoundedCorners(AppUtils.dpToPx(RootApplication.getApplication(), 10f)))

    /**
     * Same as loadProductImageSized with productImageId 0, which parseDefaultImage then uses as
     * the fallback update time.
     */
    fun loadProductImage(view: ImageView?, productImageEntity: PosProductImageEntity?, productImageObj: String?, productId: Long, doNative: Boolean, isCornerStyle: Boolean) {
        loadProductImageSized(view, productImageEntity, productImageObj, productId, 0, doNative, isCornerStyle)
    }

    fun loadProductImageSized(view: ImageView?, productImageEntity: PosProductImageEntity?, productImageObj: String?, productId: Long, productImageId: Long, doNative: Boolean, isCornerStyle: Boolean) {
        try {
            // A non-null result means an image path is known, so displayImage receives isLocal
            // true and the entity's imagePath and imageKey.
            val defaultImage = parseDefaultImage(productImageEntity, productImageObj, productImageId, productId)
            if (defaultImage != null) {
                displayImage(view,
                        true,
                        defaultImage.imagePath,
                        defaultImage.imageKey,
                        SIZE,
                        SIZE,
                        R.drawable.no_product_image,
                        productId, doNative, isCornerStyle)
            } else {
                // No usable image: an empty URL with isLocal false makes displayImage load only
                // the placeholder drawable.
                displayImage(view,
                        false,
                        "",
                        productImageId,
                        SIZE,
                        SIZE,
                        R.drawable.no_product_image,
                        productId, doNative, isCornerStyle)
            }
        } catch (ee: Exception) {
            // An exception while resolving also ends in the placeholder, so the view is still
            // given an image.
            ee.printStackTrace()
            displayImage(view,
                    false,
                    "",
                    productImageId,
                    SIZE,
                    SIZE,
                    R.drawable.no_product_image,
                    productId, doNative, isCornerStyle)
        }

    }

    /**
     * 从json字串中读取商品头像的默认数据，包含图片路径、默认更新时间等
     */
    fun parseDefaultImage(productImageEntity: PosProductImageEntity?, productImageObj: String?, productImageId: Long, productId: Long): PosProductImageEntity? {
        // A passed entity wins only when it carries a non-empty path. Otherwise the JSON string is
        // tried, even if the entity is non-null.
        if (productImageEntity != null && !TextUtils.isEmpty(productImageEntity.imagePath)) {
            return productImageEntity
        }
        var defaultImage: PosProductImageEntity? = null
        try {
            // The expected shape is an object with a "default" image path and an optional
            // "update_time". A parse failure is caught below and yields null.
            val map = JsonUtils.toMap(productImageObj)
            if (map != null && map.containsKey("default")) {
                val defaultImageValue = map["default"]
                val image = defaultImageValue?.toString()
                if (!StringUtils.isNull(image)) {
                    val objTime = map["update_time"]
                    // update_time is used only when the parsed value is a Long. If it is absent or
                    // of any other type, productImageId is used, for example 0 when called through
                    // loadProductImage.
                    val updateTime = objTime as? Long ?: productImageId
                    defaultImage = PosProductImageEntity(productId, updateTime, image)
                }
            }
        } catch (ee: Exception) {
            ee.printStackTrace()
        }

        return defaultImage
    }

    /**
     * 加载图片
     */
    private fun displayImage(view: ImageView?, isLocal: Boolean, url: String, localImageId: Long, width: Int, height: Int, errorHolder: Int, productId: Long, doNative: Boolean, isCornerStyle: Boolean) {
        // A null view makes the call a no-op.
        if (view == null) return
        try {
            // Entries that are not local and empty paths both show only the errorHolder drawable,
            // with no size override or signature.
            if (!isLocal || StringUtils.isNull(url)) {
                Glide.with(RootApplication.getApplication()!!).load(errorHolder)
                        .applyRoundCorners(isCornerStyle)
                        .into(view)
            } else if (doNative) {
                // With doNative, the image is read from local storage by productId, and url is
                // ignored.
                val file = LocalImageStore.getImageFile(productId)
                if (file.exists()) {
                    // The file's modification time is the cache signature, so replacing the file
                    // on disk gives Glide a new cache key and forces a fresh decode.
                    val modified = file.lastModified()
                    Glide.with(RootApplication.getApplication()!!).load(file)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .signature(ObjectKey(modified.toString()))
                            .override(width, height)
                            .applyRoundCorners(isCornerStyle)
                            .error(R.drawable.no_product_image)
                            .into(view)
                } else {
                    Glide.with(RootApplication.getApplication()!!).load(errorHolder)
                            .applyRoundCorners(isCornerStyle)
                            .into(view)
                }
            } else {
                // The remote load is keyed by localImageId as well as the URL, so a changed id
                // forces a reload even for the same URL.
                Glide.with(RootApplication.getApplication()!!).load(url)
                        .applyRoundCorners(isCornerStyle)
                        .signature(ObjectKey("" + localImageId))
                        .placeholder(errorHolder)
                        .override(width, height)
                        .error(errorHolder)
                        .into(view)
            }
        } catch (ee: Exception) {
            ee.printStackTrace()
        }
    }

    /**
     * Adds the shared rounded-corner transform only when asked. Otherwise it returns the builder
     * unchanged so the chain continues.
     */
    private fun RequestBuilder<Drawable>.applyRoundCorners(isRoundCorners: Boolean): RequestBuilder<Drawable> =
            if (isRoundCorners) {
                apply(roundOptions2)
            } else {
                this
            }
}
