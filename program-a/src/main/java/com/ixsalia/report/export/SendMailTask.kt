/*
 * Background job that looks up the export files for an address, checks they exist, and sends them
 * by mail or to a USB drive, storing a message and code pair in result before signalling success
 * or failure.
 */
package com.ixsalia.report.export

import com.ixsalia.infrastructure.R
import com.ixsalia.util.BackgroundTask
import java.io.File

class SendMailTask(private val activity: ExportActivity, private val address: String, callback: BackgroundTask.Callback2<Pair<String, Int>>, condition: String) : BackgroundTask<Pair<String, Int>>(callback, condition) {

    override fun process(self: BackgroundTask<*>, condition: String) {
        // An address counts as mail if it contains exportTypeMail or has "@" after its first
        // character; "@x" alone is not mail.
        val isMail = address.contains(activity.exportTypeMail) || address.indexOf("@") > 0

        val fileInfo = activity.getFileInfo(address, activity.initExportInfoEntity)
        if (fileInfo == null) {
            // With no file info, failure is signalled only when exportResponseCallBack is null;
            // otherwise the task returns without signalling.
            if (activity.exportResponseCallBack == null) {
                // Code 2 marks a mail failure and 1 a USB failure; ExportResultCallback shows code
                // 1 inline and code 2 as a toast.
                result = if (isMail) Pair(activity.getString(R.string.pos_report_export_mail_send_fail), 2) else Pair(activity.getString(R.string.pos_report_export_u_fail), 1)
                self.sendMessageCode(self.failureCode)
            }
            return
        }
        // flag stays true only if every listed file exists; the loop stops at the first missing
        // one, and an empty list counts as present.
        var flag = true
        for (fileName in fileInfo.exportFileName) {
            if (!flag) break
            flag = File(fileName).exists()
        }
        if (flag) {
            val exportInfo = if (isMail) {
                activity.sendMail(address, fileInfo.exportMailTitle, fileInfo.exportFileName)
            } else {
                val files = ArrayList<File>()
                for (fileName in fileInfo.exportFileName) {
                    files.add(File(fileName))
                }
                activity.sendUsbDrive(address, files)
            }
            // Whatever pair sendMail or sendUsbDrive returns is reported as success.
            result = exportInfo
            self.sendMessageCode(self.success)
        } else {
            result = if (isMail) Pair(activity.getString(R.string.pos_report_export_mail_send_fail), 2) else Pair(activity.getString(R.string.pos_report_export_u_fail), 1)
            self.sendMessageCode(self.failureCode)
        }
    }
}
