/*
 * Shows the takeaway prompts about which device is the main one. checkMainDeviceStatus registers
 * the device and compares the two device values returned. A mismatch shows the set-main-device
 * prompt, whose MainDeviceDialogListener then shows the auto-confirm prompt; a match shows the
 * auto-confirm prompt directly. showPromptDialog shows a QR code whose dismissal calls
 * checkMainDeviceStatus again through DialogDismissListener.
 */
package com.ixsalia.pos

import android.app.Activity
import android.os.Build

import com.ixsalia.infrastructure.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.QrCodeDialog
import com.ixsalia.util.device.DeviceRegistration

/**
 * 外卖对话框辅助类
 */
object TakeawayDialogHelper {

    /**
     * 检查Activity是否已结束
     */
    private fun isActivityFinished(activity: Activity): Boolean {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone; && binds
        // before ||.
        return activity.isFinishing || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed
    }

    /**
     * 显示自动确认提示对话框
     */
    fun showAutoConfirmPrompt(activity: Activity) {
        if (isActivityFinished(activity)) {
            return
        }

        // EmptyDialogListener means no button leads to any further action.
        val dialog = ConfirmDialog(activity, 3, EmptyDialogListener())
        dialog.setTitle(activity.getString(R.string.pos_dialog_title_prompt))
        dialog.setMessage(activity.getString(R.string.takeaway_auto_confirm_prompt))
        dialog.setPositiveButton(activity.getString(R.string.pos_dialog_button_ok))
        dialog.show()
    }

    /**
     * 显示设置主推设备对话框
     */
    fun showSetMainDevicePrompt(activity: Activity) {
        // Does not check isActivityFinished itself; checkMainDeviceStatus checks just before
        // calling it.
        val dialog = ConfirmDialog(activity, 1, MainDeviceDialogListener(activity))
        dialog.setTitle(activity.getString(R.string.pos_dialog_title_prompt))
        dialog.setMessage(activity.getString(R.string.takeaway_not_main_push_device_prompt))
        dialog.setNegativeButton(activity.getString(R.string.pos_dialog_confirm_no))
        // The listener sets the main device in onConfirm, so this text goes on the confirm button.
        dialog.setPositiveButton(activity.getString(R.string.takeaway_set_as_main_device))
        dialog.show()
    }

    /**
     * 显示二维码提示对话框
     */
    @JvmStatic
    fun showPromptDialog(activity: Activity, bindingUrl: String?, title: String) {
        if (isActivityFinished(activity)) {
            return
        }

        val qrDialog = QrCodeDialog(activity)
        qrDialog.setOnDismissListener(DialogDismissListener(activity))
        // A null bindingUrl is passed on as an empty string.
        qrDialog.showQrcode(bindingUrl ?: "", title)
    }

    /**
     * 检查本机是否为主推设备，并显示相应提示
     */
    @JvmStatic
    fun checkMainDeviceStatus(activity: Activity, shouldCheck: Boolean) {
        // With shouldCheck false the method returns before any registration.
        if (!shouldCheck || isActivityFinished(activity)) {
            return
        }

        DeviceRegistration.registerDevice { success, nowDevice, _, currentDevice ->
            val error = !success
            // The activity is checked again inside the callback because it may have finished by
            // the time the result arrives.
            if (error || isActivityFinished(activity)) {
                return@registerDevice
            }

            // != on these values uses equals, so two equal values, or two nulls, count as a match.
            if (nowDevice != currentDevice) {
                showSetMainDevicePrompt(activity)
            } else {
                showAutoConfirmPrompt(activity)
            }
        }
    }
}
