/*
 * Re-runs the main-device check, with checking turned on, whenever the QR code dialog from
 * TakeawayDialogHelper.showPromptDialog is dismissed.
 */
package com.ixsalia.pos

import android.app.Activity
import android.content.DialogInterface

/**
 * 对话框关闭监听器 在对话框关闭的时候，再次检测本机的主推状态
 */
internal class DialogDismissListener(private val activity: Activity) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        TakeawayDialogHelper.checkMainDeviceStatus(activity, true)
    }
}
