/*
 * Asks AiManager to delete a product from the AI model and writes the outcome to the track log. A
 * failed result is only logged and is not shown to the user.
 */
package com.ixsalia.product.ai

import com.ixsalia.ai.AiManager
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.toast.StringUtils

/**
 * 删除AI注册过的商品
 *
 * @param sProductName 商品名称
 */
internal suspend fun deleteAiRegisteredProductTask(productId: Long, sProductName: String) {
    deleteAiProduct(productId, sProductName)
}

private suspend fun deleteAiProduct(productId: Long, productName: String) {
    val deleteProduct = AiManager.deleteProduct(productId, productName)
    // Both branches build the same log line. When StringUtils.isNull flags the result message, "
    // success" or " error" takes its place.
    if (deleteProduct.isSuccess) {
        TrackLogger.trackInfoLog(
            "AIActivity", "deleteAiRegisteredProductID productID:" + productId + ",sProductName:" + productName + " " +
                    if (StringUtils.isNull(deleteProduct.message)) " success" else deleteProduct.message
        )
    } else {
        TrackLogger.trackInfoLog(
            "AIActivity", "deleteAiRegisteredProductID productID:" + productId + ",sProductName:" + productName + " " +
                    if (StringUtils.isNull(deleteProduct.message)) " error" else deleteProduct.message
        )
    }
}
