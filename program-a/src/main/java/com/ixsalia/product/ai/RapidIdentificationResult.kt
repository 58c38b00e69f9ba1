package com.ixsalia.product.ai

import com.ixsalia.basic.RootApplication
import com.ixsalia.product.ImportLoadingDialog

/**
 * 识别结果
 */
internal suspend fun rapidIdentificationResult(
    activity: AIActivity,
    dataDownLoadLoadingWaitDialog: ImportLoadingDialog,
) = AiProductLearner.runDelivery(
    RootApplication.getApplication(), DownloadProgressListener(
        activity, dataDownLoadLoadingWaitDialog
    )
)
