/*
 * Packs the retail log into track.zip in the external-storage log folder. uploadTrackLog is
 * synchronized on the object. It removes the old archive and calls zipFile, which opens the output
 * and passes it to the recursive addToZip. addToZip walks the tree and writes each file or empty
 * directory as an entry named relative to the source's parent. uploadTrackLogAsync runs the
 * zip-and-upload job through TrackLogUploader, off the main thread.
 */
package com.ixsalia.log

import android.os.Environment
import com.ixsalia.track.util.LogFileHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object LogZipper {
    @Throws(Exception::class)
    private fun addToZip(srcDirString: String, currentFileString: String, zos: ZipOutputStream?) {
        if (zos == null) {
            return
        }
        val currentFile = File(srcDirString + currentFileString)
        if (currentFile.isFile) {
            val zipEntry = ZipEntry(currentFileString)
            val inputStream = FileInputStream(currentFile)
            try {
                zos.putNextEntry(zipEntry)
                var len: Int
                val buffer = ByteArray(1024 * 8)
                while (inputStream.read(buffer).also { len = it } != -1) {
                    zos.write(buffer, 0, len)
                }
            } finally {
                inputStream.close()
            }
            zos.closeEntry()
        } else {
            // File.list returns null for a path that cannot be listed, including one that does not
            // exist, so the assertion throws there.
            val fileList: Array<String> = currentFile.list()!!
            if (fileList.isEmpty()) {
                // keep empty directories as their own entry
                val zipEntry = ZipEntry(currentFileString + File.separator)
                zos.putNextEntry(zipEntry)
                zos.closeEntry()
            }
            for (i in fileList.indices) {
                // With srcDirString "/sdcard/ixsalia/" and "retail_log", a child a.txt becomes the
                // entry "retail_log/a.txt".
                addToZip(srcDirString, currentFileString + "/" + fileList[i], zos)
            }
        }
    }

    @Throws(Exception::class)
    fun zipFile(srcFileString: String, zipFileString: String) {
        val out = ZipOutputStream(FileOutputStream(zipFileString))
        try {
            val file = File(srcFileString)
            // Splitting into parent and name makes the source's own name the top folder in the
            // zip.
            val dirString: String = file.parent + File.separator
            val fileString: String = file.name
            addToZip(dirString, fileString, out)
            out.finish()
        } finally {
            out.close()
        }
    }

    fun getLogDir(): String {
        val dir = Environment.getExternalStorageDirectory()
        return dir.absolutePath + "/ixsalia/"
    }

    fun uploadTrackLogAsync() {
        Single.fromCallable(TrackLogUploader)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadSuccessConsumer, UploadErrorConsumer)
    }

    @Synchronized
    fun uploadTrackLog(): Boolean {
        val logFilePath = getPath()
        val saveLogPath = getLogDir() // 要保存的地址
        val logFile = File(logFilePath)
        val file = File("$saveLogPath/track.zip")
        if (logFile.exists()) {
            if (file.exists()) {
                file.delete()
            }
            LogFileHelper.resetFile(saveLogPath, "track.zip")
            try {
                val logFilePathString: String = logFile.absolutePath
                val outPathString: String = file.absolutePath
                // Returns true only when zipping finishes. Any exception is printed and the method
                // falls through to false, as it also does when the log source is absent.
                zipFile(logFilePathString, outPathString)

                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun getPath(): String {
        return getLogDir() + "retail_log"
    }
}
