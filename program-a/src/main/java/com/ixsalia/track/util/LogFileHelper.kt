/*
 * Creates log directories and files on demand; resetFile deletes an existing file and relies on
 * ensureFile to recreate it empty.
 */
package com.ixsalia.track.util

import java.io.File
import java.io.IOException

/**
 * 日志文件的创建
 */
object LogFileHelper {

    /**
     * 确保目录和日志文件存在；已有的文件保持不变
     */
    @JvmStatic
    @Throws(IOException::class)
    fun ensureFile(filePath: String, fileName: String): File {
        val dir = File(filePath)
        // The second exists check covers the directory being created elsewhere between the first
        // check and mkdirs.
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw IOException("cannot create log directory $filePath")
        }
        val file = File(dir, fileName)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /**
     * 删除已有的文件，重新建一个空文件
     */
    @JvmStatic
    @Throws(IOException::class)
    fun resetFile(filePath: String, fileName: String): File {
        val file = File(filePath, fileName)
        if (file.exists()) {
            // The delete result is unchecked: if deletion fails, ensureFile finds the old file and
            // returns it unchanged.
            file.delete()
        }
        return ensureFile(filePath, fileName)
    }
}
