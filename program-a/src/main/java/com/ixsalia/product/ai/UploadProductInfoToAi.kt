/*
 * Uploads one product with its weight and image through AiManager.selectAndUpload. The outcome is
 * recorded only as an info log under the tag AIActivity, and a failed response is logged, not
 * returned.
 */
package com.ixsalia.product.ai

import android.graphics.Bitmap
import com.ixsalia.ai.AiManager
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.toast.StringUtils

/**
 * 上传商品数据到AI
 *
 * @param productEntity   商品
 * @param weight         称重
 * @param bitmap         图片
 */
internal suspend fun uploadProductInfoToAiTask(productEntity: ProductEntity, sid: String?, weight: Double,bitmap: Bitmap) {


    // A null sid is sent as an empty string.
    val aiResponse = AiManager.selectAndUpload(productEntity,if(sid==null)"" else sid, weight,bitmap);
    if (aiResponse.isSuccess) {
        TrackLogger.trackInfoLog(
            "AIActivity",
            "uploadProductInfoToAi productID:" + productEntity.ID + ",sProductName:" + productEntity.name + " "+ if(StringUtils.isNull( aiResponse.message))" success" else aiResponse.message
        )} else {
        // For example, product ID 5 named Apple with no message logs "uploadProductInfoToAi
        // productID:5,sProductName:Apple error".
        TrackLogger.trackInfoLog(
            "AIActivity",
            "uploadProductInfoToAi productID:" + productEntity.ID + ",sProductName:" + productEntity.name + " "+ if(StringUtils.isNull( aiResponse.message))"error" else aiResponse.message
            )

    }
}
