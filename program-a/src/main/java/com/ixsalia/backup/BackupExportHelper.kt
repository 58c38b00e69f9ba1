package com.ixsalia.backup

import com.ixsalia.basic.RootApplication
import com.ixsalia.sapphire.R
import com.ixsalia.util.mail.MailSender
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Sends the automatic backups (named "yyyyMMddHHmmss_version.lq", see BackUpFileHelper) of a time
 * range by mail, zipped into one file, to the address the backup list mails single files to.
 */
internal object BackupExportHelper {
    private const val TIME_FORMAT = "yyyyMMddHHmmss"
    private const val MAIL_ADDRESS = "report@backup-service.example"

    /**
     * The automatic backups written from startTime to endTime (epoch ms): the newest one's time
     * ("" when none) and their paths.
     */
    fun getBackupPathsBetween(startTime: Long, endTime: Long): Pair<String, List<String>> {
        val context = RootApplication.getApplication()
        val format = SimpleDateFormat(TIME_FORMAT, Locale.US)
        var maxTime = ""
        val files = ArrayList<String>()
        for (map in BackUpFileHelper.getFileList(BackUpFileHelper.autoBackupDir(context).path, ".lq", false)) {
            val name = map["name"].toString()
            val time = name.substringBefore('_')
            val millis = try {
                format.parse(time)?.time ?: continue
            } catch (e: Exception) {
                continue
            }
            if (millis in startTime..endTime) {
                files.add(map["path"].toString())
                if (time > maxTime) {
                    maxTime = time
                }
            }
        }
        return Pair(maxTime, files)
    }

    /**
     * Zips the files as "backup_maxTime.zip" and mails it with the shop's name, account and id in
     * the subject; throws when the mail fails.
     */
    fun zipBackupFiles(maxTime: String, files: List<String>) {
        val context = RootApplication.getApplication()
        val zip = File(context.cacheDir, "backup_$maxTime.zip")
        try {
            BackUpFileHelper.zipFiles(zip, files, "")
            val manager = RootApplication.getIxsaliaPreferenceManager()
            val subject = context.getString(R.string.pos_backup_send_email_title,
                    manager.getShopName(), manager.getUserAccount(), manager.getShopId())
            if (!MailSender.sendMail(arrayOf(MAIL_ADDRESS), subject, "", arrayOf(zip.absolutePath))) {
                throw IOException(context.getString(R.string.pos_backup_send_fail))
            }
        } finally {
            zip.delete()
        }
    }
}
