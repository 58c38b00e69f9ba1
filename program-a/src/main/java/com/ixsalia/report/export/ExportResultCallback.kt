/*
 * Receives the message and code pair from a mail or USB export and shows it, then closes the
 * export dialogs.
 */
package com.ixsalia.report.export

import com.ixsalia.util.BackgroundTask
import com.ixsalia.util.toast.ToastUtils

/**
 * 邮件或U盘导出后回调
 */
class ExportResultCallback(private val activity: ExportActivity) : BackgroundTask.Callback2<Pair<String, Int>> {


    override fun onFailure(pair: Pair<String, Int>) {
        // Code 1 puts the message into the mail popup's error text; any other code shows it as a
        // toast.
        if (pair.second == 1) {
            activity.mailSendFail?.text = pair.first
        } else {
            ToastUtils.showMessage("" + pair.first)
        }
        activity.exportDialog.dismiss()
    }


    /**
     * Requires exportSelectDialog to be non-null, since it is cancelled unconditionally.
     */
    override fun onSuccess(pair: Pair<String, Int>) {
        ToastUtils.showMessage("" + pair.first)
        activity.exportDialog.dismiss()
        activity.sendToMail?.dismiss()
        activity.exportSelectDialog!!.cancel()
    }
}
