/*
 * Recognizes a captured bitmap, then uploads the product entity, weight and image against the
 * returned sid, and logs the upload outcome. The bitmap comes in a Ref.ObjectRef that must hold a
 * non-null bitmap, so that this function can recycle it and clear the caller's shared reference
 * afterwards. If recognition fails, the function stops early with a toast and leaves the bitmap
 * untouched. A failed upload is logged and also shown as a toast.
 */
package com.ixsalia.product.ai

import android.graphics.Bitmap
import com.ixsalia.ai.AiManager
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * AI学习识别结果后及时上传商品信息
 */
internal suspend fun identifyProductAndUploadProductInfo(
    createBitmap: Ref.ObjectRef<Bitmap?>,
    productEntity: ProductEntity,
    weight: Double
) {
    run {
        //识别商品
        val recognize = AiManager.recognize(createBitmap.element!!)
        if (!recognize.isSuccess) {
            ToastUtils.showMessage(
                if (StringUtils.isNull(recognize.message)) "identifyProduct error" else recognize.message
            )
            return
        }

        // On success, the recognition message is parsed as JSON. A missing "sid" key makes
        // getString throw a JSONException.
        val jsonObject = JSONObject(recognize.message)
        val selectAndUpload =
            AiManager.selectAndUpload(
                productEntity,
                jsonObject.getString("sid"),
                weight,
                createBitmap.element!!
            )

        // Recycling runs before the upload result is checked, so the bitmap is freed whether or
        // not the upload succeeded.
        if (!createBitmap.element!!.isRecycled) {
            createBitmap.element!!.recycle()
        }
        createBitmap.element = null

        if (selectAndUpload.isSuccess) {
            TrackLogger.trackInfoLog(
                "identifyProductAndUploadProductInfo", " productID:" + productEntity.ID + ",sProductName:" + productEntity.name + " " +
                        if (StringUtils.isNull(selectAndUpload.message)) " success" else selectAndUpload.message
            )
        } else {
            TrackLogger.trackInfoLog(
                "identifyProductAndUploadProductInfo", "identifyProductAndUploadProductInfo productID:" + productEntity.ID + ",sProductName:" + productEntity.name + " " +
                        if (StringUtils.isNull(selectAndUpload.message)) " error" else selectAndUpload.message
            )
            ToastUtils.showMessage(
                if (StringUtils.isNull(selectAndUpload.message)) {
                    "retailBotApiSelectAndUpload error"
                } else {
                    selectAndUpload.message
                }
            )
        }
    }

}
