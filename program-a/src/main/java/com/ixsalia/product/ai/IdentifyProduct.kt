/*
 * Runs AI recognition on one bitmap and reports the outcome to the user as a toast.
 */
package com.ixsalia.product.ai

import android.graphics.Bitmap
import com.ixsalia.ai.AiManager
import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils

/**
 * AI识别商品
 */
internal suspend fun identifyProductTask(bitmap: Bitmap) {
    run {
        // 识别商品
        val recognize = AiManager.recognize(bitmap)
        if (recognize.isSuccess) {
            // A successful recognition reuses the calibration success string resource.
            ToastUtils.showStringRes(R.string.calibration_set_successfully)
        } else {
            // On failure, the recognizer's message is shown, or a fixed fallback text when
            // StringUtils.isNull flags it.
            ToastUtils.showMessage(
                if (StringUtils.isNull(recognize.message)) {
                    "identifyProduct error"
                } else {
                    recognize.message
                }
            )
        }
    }

}
