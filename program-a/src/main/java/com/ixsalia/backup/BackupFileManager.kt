/*
 * Finds local .lq backup files in the app's backup directory, keeps those whose time falls in a
 * range, and zips and uploads a chosen set through OssUploader. getBackupPathsBetween produces an
 * archive title and a path list, which match the title and file list that zipBackupFiles takes.
 * Both scanning paths rely on getFileList, which also clears leftover .temp files first.
 */
package com.ixsalia.backup

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.util.BackUpFileUtil
import com.ixsalia.infrastructure.R
import com.ixsalia.util.AppVersionUtil
import com.ixsalia.util.file.oss.OssUploader
import com.ixsalia.util.toast.StringUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object BackupFileManager {
    /**
     * Sets permissions on the root path and deletes .temp files in root/examplepos. Only when the
     * configured backup directory name differs from examplepos does it clean that directory too
     * and return its .lq files as maps with "time" and "path" entries; otherwise the result is
     * empty.
     */
    private fun getFileList(): ArrayList<HashMap<String, Any>> {
        val manager = RootApplication.getIxsaliaPreferenceManager()
        val mAppNam = manager.getFileRootPath()
        BackUpFileUtil.setFilePermission("777", mAppNam)
        val path: String = mAppNam + "/examplepos"
        BackUpFileHelper.deleteFilesBySuffix(path, ".temp")
        return if (RootApplication.getAppResources().getString(R.string.backup_menu_file_directory) != "examplepos") {
            val spath = (mAppNam + "/"
                    + RootApplication.getAppResources().getString(R.string.backup_menu_file_directory)
                    )
            BackUpFileHelper.deleteFilesBySuffix(spath, ".temp")
            BackUpFileHelper.getListOfFiles(spath, ".lq", true)
        } else
            arrayListOf()
    }


    /**
     * 将需要备份的文件压缩成一个ZIP压缩包，再进行上传
     *
     * @param title 压缩包名
     * @param backupSuccessFiles 需要备份的文件列表
     */
    fun zipBackupFiles(title :String, backupSuccessFiles: ArrayList<String>) {

        val manager = RootApplication.getIxsaliaPreferenceManager()
        // The archive is written inside the backup directory, so a title T becomes root/<backup
        // dir>/T.zip.
        val fileName = manager.getFileRootPath()  + "/" + RootApplication.getAppResources().getString(R.string.backup_menu_file_directory) + "/" + title + ".zip"
        val zipFile = File(fileName)
        try {
            var zipPath = BackUpFileHelper.zipFiles(zipFile, backupSuccessFiles, "/backupFiles")
            // The upload and the local delete happen only when StringUtils.isNull does not flag
            // the returned path; any exception is printed and swallowed, so the caller gets no
            // failure signal.
            if (!StringUtils.isNull(zipPath)) {
                // Uploads under a fixed remote folder using the title as the name, then removes
                // the local zip.
                OssUploader.upload("examplepos-error-log/backup-log", title, zipFile)
                zipFile.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Get backup files between two dates.
     *
     * @param nStartTime Begin time
     * @param nEndTime End time
     * @return [Pair.first] is title of zip file, [Pair.second] is a list of file path.
     */
    fun getBackupPathsBetween(
        nStartTime: Long,
        nEndTime: Long
    ): Pair<String, ArrayList<String>>
    {
        val backupFiles = BackupFileManager.getFileList()

        // An empty title paired with an empty list means there is nothing to back up.
        if (backupFiles.isEmpty()) {
            return "" to arrayListOf()
        }

        val backupSuccessFiles = arrayListOf<String>()
        val manager = RootApplication.getIxsaliaPreferenceManager()
        val shopId = manager.getShopName()
        val userName = manager.getUserName()
        val mVersionCode = AppVersionUtil.getVersionCode(RootApplication.getApplication())
        // The title joins shop name, user name, version code, shop id, a resource label and the
        // current time down to seconds, separated by underscores.
        val backupfileName = shopId+"_"+userName+"_"+mVersionCode+"_"+ manager.getShopId()+"_"+RootApplication.getAppResources().getString(R.string.pos_backup_file)+"_"+SimpleDateFormat("yyyyMMdd_HHmm_ss").format(Date())

        for (map in backupFiles) {
            // The bounds are inclusive: with start 100 and end 200, files timed 100 and 200 are
            // kept, while 99 and 201 are dropped.
            val time = StringUtils.parseLong(map["time"].toString())
            if (!(nStartTime > time || nEndTime < time)) {
                backupSuccessFiles.add(map["path"] as String)
            }
        }

        val shouldZip = backupSuccessFiles.isNotEmpty()

        // A title is returned only together with a non-empty list.
        return if (shouldZip) backupfileName to backupSuccessFiles else "" to arrayListOf()
    }
}
