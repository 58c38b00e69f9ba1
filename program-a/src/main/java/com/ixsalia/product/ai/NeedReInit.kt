/*
 * Restarts the AI model by uninitializing it and then initializing it again. Any exception is
 * reported and printed, not rethrown.
 */
package com.ixsalia.product.ai

import com.ixsalia.ai.AiManager
import com.ixsalia.log.TrackLogger

/**
 * 先释放再重新初始化AI模型，出错时记录异常。
 */
internal suspend fun needReInit() {
    try {
        AiManager.modelUnInit()
        AiManager.modelInit()
    } catch (e: Exception) {
        TrackLogger.reportException(e)
        e.printStackTrace()
    }

}
