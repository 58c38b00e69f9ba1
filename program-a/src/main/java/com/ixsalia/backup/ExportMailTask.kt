/*
 * Runs off the main thread to collect backup files between the dialog's start and end times, zip
 * them, and report the outcome. Each outcome reaches the UI only as a message on the dialog's
 * sendHandler, tagged msgProgress, msgFinish or msgError.
 */
package com.ixsalia.backup

import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.util.StringUtils

internal class ExportMailTask(private val exportMailClickListener: ExportMailClickListener) : Runnable {
    override fun run() {
        try {
            val (maxTime, files) = BackupExportHelper.getBackupPathsBetween(
                    exportMailClickListener.uploadBackDateDialog.nStartTime,
                    exportMailClickListener.uploadBackDateDialog.nEndTime)
            // When StringUtils.isNull reports maxTime, or no files are found, there is nothing to
            // export. The no-file text is then sent under msgProgress, not msgError.
            if (StringUtils.isNull(maxTime) || files.isEmpty()) {
                exportMailClickListener.uploadBackDateDialog.sendHandler.obtainMessage(exportMailClickListener.uploadBackDateDialog.msgProgress, RootApplication.getAppResources().getString(R.string.backup_menu_no_file)).sendToTarget()
            } else {
                // The maxTime returned by the lookup is passed to zipping together with the file
                // list.
                BackupExportHelper.zipBackupFiles(maxTime, files)

                exportMailClickListener.uploadBackDateDialog.sendHandler.obtainMessage(exportMailClickListener.uploadBackDateDialog.msgFinish, RootApplication.getAppResources().getString(R.string.pos_report_export_mail_send_suc)).sendToTarget()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception is printed and sent as msgError. The text is the error label, a colon
            // and the exception message.
            exportMailClickListener.uploadBackDateDialog.sendHandler.obtainMessage(exportMailClickListener.uploadBackDateDialog.msgError, exportMailClickListener.uploadBackDateDialog.activity.getString(R.string.diagnose_state_error) + ":" + e.message).sendToTarget()
        }
    }
}
