/*
 * Runs the rapid identification step behind a progress dialog. The dialog is shown first, the work
 * then runs on the IO dispatcher, and a success or failure toast follows before the dialog is
 * dismissed in either case.
 */
package com.ixsalia.product.ai

import com.ixsalia.product.ImportLoadingDialog
import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 快速识别
 */
internal suspend fun rapidIdentificationTask(activity: AIActivity)
{
    // The dialog is created, shown and dismissed outside withContext, so this must be called from
    // a coroutine on the main thread.
    val dataDownLoadLoadingWaitDialog = ImportLoadingDialog(activity);
    dataDownLoadLoadingWaitDialog.setLoadingText(" ");
    dataDownLoadLoadingWaitDialog.setProgressVisible(true);

    dataDownLoadLoadingWaitDialog.show();

    val result=    withContext(Dispatchers.IO){
    rapidIdentificationResult(activity, dataDownLoadLoadingWaitDialog)
    }
    if ((result.isSuccess)) {

        ToastUtils.showStringRes(R.string.auth_update_success);
        dataDownLoadLoadingWaitDialog.dismiss();

    } else {

        ToastUtils.showStringRes(R.string.auth_update_fail);
        dataDownLoadLoadingWaitDialog.dismiss();
    }
}
