/*
 * Opens the calibration settings screen on tap, but first makes sure the AI service is ready. It
 * picks one of three paths from the activity's aiSdkType. Each path runs in a coroutine on the
 * activity and calls AiManager.initAi only when AiManager.isReady() is false. The calibration
 * screen opens only after that setup succeeds; a failed step shows a toast and ends the coroutine.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.ai.AiManager
import com.ixsalia.db.constants.NumericConstants
import com.ixsalia.log.TrackLogger
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.toast.ToastUtils
import kotlinx.coroutines.launch

class AiCalibrationClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        val aiSdkType = activity.aiSdkType
        // For the first checked SDK type, initialization alone is enough, so no server is started
        // before calibration opens.
        if (aiSdkType == NumericConstants.SIYITEK) {
            activity.launch {
                if (AiManager.isReady()) {
                    activity.startCalibrationSettingsActivity()
                } else {
                    val result = AiManager.initAi(activity.aiSdkType)
                    if (!result.isSuccess) {
                        ToastUtils.showMessage("Could not load the Chuangzhilian plugin")
                        return@launch
                    }
                    activity.startCalibrationSettingsActivity()
                }
            }
        } else if (aiSdkType == NumericConstants.DAHUA) {
            activity.launch {
                // This type shows a waiting dialog for the whole setup, so every exit, including
                // the init failure below, has to hide it again.
                activity.showRunWaitingDialog(true)
                if (!AiManager.isReady()) {
                    val result = AiManager.initAi(activity.aiSdkType)
                    if (!result.isSuccess) {
                        activity.showRunWaitingDialog(false)
                        ToastUtils.showMessage("Could not load the Chuangzhilian plugin")
                        return@launch
                    }
                }
                AiManager.startServer()
                activity.showRunWaitingDialog(false)
                activity.startCalibrationSettingsActivity()
            }
        } else {
            // For any other SDK type, after init the local server must start and then report that
            // it is running before calibration opens.
            activity.launch {
                if (!AiManager.isReady()) {
                    val result = AiManager.initAi(activity.aiSdkType)
                    if (!result.isSuccess) {
                        ToastUtils.showMessage("Could not load the Yuanmang plugin")
                        return@launch
                    }
                }
                val response = AiManager.startServer()
                if (!response.isSuccess) {
                    ToastUtils.showMessage("The Yuanmang local service is not installed")
                    return@launch
                }
                // A successful start is not taken as proof. isStartServer is queried separately,
                // and its outcome is logged under the calibration_camera tag.
                val checkResponse = AiManager.isStartServer()
                val loadSdkSuccess = checkResponse.isSuccess
                TrackLogger.trackInfoLog(
                    "calibration_camera",
                    when (loadSdkSuccess) {
                        true -> "元芒服务初始化成功"
                        false -> "元芒服务初始化失败"
                    }
                )
                // If the running check fails, activity.initAi gets one more attempt, and
                // calibration opens only if its callback reports true. A false result leaves the
                // user on this screen with no toast.
                if (!loadSdkSuccess) {
                    activity.initAi {
                        if (it) {
                            activity.startCalibrationSettingsActivity()
                        }
                    }
                } else {
                    activity.startCalibrationSettingsActivity()
                }
            }
        }
    }
}
