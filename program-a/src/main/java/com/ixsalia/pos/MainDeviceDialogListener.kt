/*
 * Handles the set-main-device prompt. Confirm registers this device and shows the result in a
 * toast. Cancel skips registration. Both paths end by showing the auto-confirm prompt.
 */
package com.ixsalia.pos

import android.app.Activity

import com.ixsalia.infrastructure.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.device.DeviceRegistration
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.util.toast.StringUtils

/**
 * 主推设备设置对话框监听器
 */
class MainDeviceDialogListener(private val activity: Activity) : ConfirmDialog.ConfirmDialogListener {
    override fun onDismiss() {}

    override fun onConfirm() {
        DeviceRegistration.registerDeviceBasic { success, resultMsg, _ ->
            var message = resultMsg
            // On success the server message is replaced by the fixed success text; on failure it
            // is kept unless StringUtils.isNull rejects it.
            if (success) {
                message = activity.getString(R.string.pos_save_success)
            } else {
                if (StringUtils.isNull(message)) {
                    message = activity.getString(R.string.save_settings_failed)
                }
            }

            ToastUtils.showMessage(message)
            // Called inside the registration callback, so the next prompt appears only after the
            // result is known.
            TakeawayDialogHelper.showAutoConfirmPrompt(activity)
        }
    }

    override fun onCancel() {
        TakeawayDialogHelper.showAutoConfirmPrompt(activity)
    }
}
