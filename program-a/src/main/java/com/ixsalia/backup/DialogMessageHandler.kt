/*
 * Handler on the looper of the thread that creates it, turning the upload dialog's three message
 * codes into UI updates. Every code hides the waiting dialog and toasts msg.obj. Progress and
 * error make the time-range layout visible again, while finish dismisses the dialog.
 */
package com.ixsalia.backup

import android.os.Handler
import android.os.Message
import android.view.View
import com.ixsalia.util.ToastUtil

class DialogMessageHandler internal constructor(
    private val dialog: UploadBackDateDialog
) : Handler() {

    override fun handleMessage(msg: Message) {

        // Any other what value is ignored.
        when (msg.what) {
            dialog.msgProgress -> {
                dialog.layTimeFrameId?.visibility = View.VISIBLE
                dialog.hideWaitingDialog()
                ToastUtil.show(msg.obj.toString())
            }
            dialog.msgFinish -> {
                dialog.hideWaitingDialog()
                ToastUtil.show(msg.obj.toString())
                dialog.dismiss()
            }
            dialog.msgError -> {
                dialog.layTimeFrameId?.visibility = View.VISIBLE
                dialog.hideWaitingDialog()
                ToastUtil.show(msg.obj.toString())
            }
        }
    }
}
