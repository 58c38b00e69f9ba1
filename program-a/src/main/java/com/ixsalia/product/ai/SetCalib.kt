/*
 * Sends calibration parameters to AiManager. On success it records the calibrated flag in
 * preferences and confirms with a toast; otherwise it toasts the returned message.
 */
package com.ixsalia.product.ai

import com.ixsalia.ai.AiManager
import com.ixsalia.basic.RootApplication
import com.ixsalia.sapphire.R
import com.ixsalia.setting.scale.communication.CalibEntity
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils

/**
 * 设置校准参数
 */
internal suspend fun setCalibTask(calibEntity: CalibEntity)
{
    val result = AiManager.setCalib(calibEntity);

    if ((result.isSuccess)) {
        RootApplication.getIxsaliaPreferenceManager().setCalibrated(true)
        ToastUtils.showStringRes(R.string.calibration_set_successfully);
    } else {

        // Falls back to a fixed text when StringUtils.isNull reports the message as missing.
        ToastUtils.showMessage(if (StringUtils.isNull(result.message)) "setCalib error" else result.message);
    }
}
