package com.ixsalia.product.ai

import com.ixsalia.basic.RootApplication
import com.ixsalia.product.ImportLoadingDialog

/**
 * 识别结果
 */
internal suspend fun rapidIdentificationResult(
    rapidIdentificationTask: RapidIdentificationTask,
    dataDownLoadLoadingWaitDialog: ImportLoadingDialog,
) = AiProductLearner.recognizeProducts(
    RootApplication.getApplication(), DownloadProgressListener(
        rapidIdentificationTask
    )
)
