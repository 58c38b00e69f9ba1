/*
 * Reads, writes, copies and deletes files and streams, and reports free space on external storage.
 * String reads and writes go through okio, while every copy helper ends in copyStream or
 * copyStreamWithProgress, which move bytes through a 4 KB buffer and close both streams they are
 * given. Where a helper catches a failure it logs it, in most cases to LogTracker too, and returns
 * false or null instead of throwing. Path-taking overloads only wrap the string in a File.
 */
package com.ixsalia.util.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import com.ixsalia.util.log.LogTracker
import com.ixsalia.util.oss.OssTransferCallback
import okio.buffer
import okio.sink
import okio.source
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset

object FileUtils {

    // 可用空间阈值，单位兆
    private val lowSpaceThresholdMb = 500

    /**
     * Used on cleanup paths, so a close failure is only printed and never replaces the result the
     * caller has already decided.
     */
    private fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (io: IOException) {
            io.printStackTrace()
        }
    }

    /**
     * Returns null when the file cannot be opened, and also when reading fails inside
     * readStreamToString.
     */
    fun readFile(file: File): String? = try {
        readStreamToString(FileInputStream(file))
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        LogTracker.trackException(e)
        null
    }

    /**
     * Decodes the whole stream as UTF-8 at once; the use blocks close the okio source, and with it
     * the passed-in stream, so callers must not reuse it.
     */
    @Throws(FileNotFoundException::class, IOException::class)
    fun readStreamToString(inputStream: InputStream): String? {
        var result: String? = null
        try {
            inputStream.source().use { source ->
                source.buffer().use { buffer ->
                    result = buffer.readString(Charset.forName("utf-8"))
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            LogTracker.trackException(e)
        }
        return result
    }

    /**
     * FileOutputStream truncates an existing file, so content replaces it; an unopenable path,
     * such as one with a missing parent directory, gives false.
     */
    fun writeStringToFile(file: File, content: String): Boolean = try {
        writeUtf8ToStream(FileOutputStream(file), content)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        LogTracker.trackException(e)
        false
    }

    fun writeStringToPath(filePath: String, content: String): Boolean =
        writeStringToFile(File(filePath), content)

    /**
     * use closes the buffered sink, which flushes the text and closes the given stream before true
     * is returned.
     */
    @Throws(IOException::class)
    fun writeUtf8ToStream(outputStream: OutputStream, content: String): Boolean = try {
        outputStream.sink().buffer().use { it.writeUtf8(content) }
        true
    } catch (e: IOException) {
        e.printStackTrace()
        LogTracker.trackException(e)
        false
    }

    fun deleteDirectory(dir: File): Boolean = deleteRecursive(dir, true)

    fun deleteDirectoryByPath(dir: String): Boolean =
        deleteDirectory(File(dir))

    /**
     * Deletes only a directory with zero entries; a non-directory, a directory with children or a
     * failed listing (null) all give false.
     */
    fun deleteEmptyDirectory(folder: File): Boolean {
        if (folder.isDirectory) {
            val children = folder.listFiles()
            if (children != null && children.isEmpty()) {
                return folder.delete()
            }
        }
        return false
    }

    /**
     * Strict comparison: 499 MB free counts as low, exactly 500 MB does not.
     */
    fun isExternalStorageLow(): Boolean =
        getExternalAvailableMb() < lowSpaceThresholdMb

    /**
     * Only a regular file is deleted; a directory or missing path returns false, and any exception
     * is tracked and turned into false.
     */
    fun deleteFile(file: File): Boolean = try {
        if (file.isFile) {
            if (file.exists()) {
                file.delete()
            } else {
                true
            }
        } else {
            false
        }
    } catch (e: Exception) {
        LogTracker.trackException(e)
        false
    }

    fun deleteFile(filePath: String): Boolean =
        deleteFile(File(filePath))

    /**
     * Available bytes are availableBlocks times blockSize, and shr 20 divides by 1,048,576
     * rounding down: 262,144 blocks of 4,096 bytes give 1,073,741,824 bytes, which is 1,024 MB.
     */
    fun getExternalAvailableMb(): Long {
        val path = Environment.getExternalStorageDirectory().path
        val stat = StatFs(path)
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        val totalBlocks = stat.blockCount.toLong()
        // 可用字节数/1024/1024= M
        return availableBlocks * blockSize shr 20
    }

    /**
     * Login needs at least 100 MB free on external storage (see insufficient_space_100).
     */
    fun hasEnoughSpace(): Boolean = getExternalAvailableMb() >= 100

    /**
     * Deletes depth-first, always removing children with removeSelf true, so removeSelf false
     * empties dir but keeps it. The first failing child stops the walk with false and leaves later
     * siblings in place. A plain file skips the listing and is deleted when removeSelf is true.
     */
    fun deleteRecursive(dir: File, removeSelf: Boolean): Boolean {
        if (dir.isDirectory) {
            val children = dir.list()
            if (children != null) {
                for (child in children) {
                    if (!deleteRecursive(File(dir, child), true)) {
                        return false
                    }
                }
            }
        }
        return if (removeSelf) {
            dir.delete()
        } else {
            true
        }
    }

    /**
     * Succeeds when anything already exists at the path; otherwise mkdirs creates all missing
     * ancestors.
     */
    fun createDirectory(directoryPath: File): Boolean =
        directoryPath.run { if (!exists()) mkdirs() else true }

    fun createDirectoryByPath(directoryPath: String): Boolean =
        createDirectory(File(directoryPath))

    /**
     * If the destination stream cannot be opened, the already open source is closed before
     * rethrowing, and the outer catch turns that or any other exception into false; otherwise
     * copyStream takes and closes both streams.
     */
    fun copyFile(destFile: File, sourceFile: File): Boolean {
        try {
            if (!destFile.exists()) {
                destFile.createNewFile()
            }
            val sourceInputStream = FileInputStream(sourceFile)
            val destOutputStream = try {
                FileOutputStream(destFile)
            } catch (e: FileNotFoundException) {
                closeQuietly(sourceInputStream)
                throw e
            }
            return copyStream(destOutputStream, sourceInputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            LogTracker.trackException(e)
        }
        return false
    }

    fun copyFileByPath(destFilePath: String, sourceFilePath: String): Boolean =
        copyFile(File(destFilePath), File(sourceFilePath))

    /**
     * Opening failures are not caught here and reach the caller; once both streams are open,
     * copyStream closes them.
     */
    @Throws(FileNotFoundException::class)
    fun copyUriToFile(resolver: ContentResolver, uri: Uri, target: String): Boolean {
        val inputStream = resolver.openInputStream(uri)!!
        val outputStream = FileOutputStream(File(target))
        return copyStream(outputStream, inputStream)
    }

    fun writeStreamToPath(destFilePath: String, sourceInputStream: InputStream): Boolean =
        writeStreamToFile(File(destFilePath), sourceInputStream)

    fun writeStreamToFile(destFile: File, sourceInputStream: InputStream): Boolean = try {
        copyStream(FileOutputStream(destFile), sourceInputStream)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        LogTracker.trackException(e)
        false
    }

    /**
     * Copies in 4 KB chunks until read returns -1, writing only len bytes because the last read is
     * usually partial. Closing the buffered wrappers closes the underlying streams, and bos.close
     * flushes the final buffered bytes. An IOException while reading, writing or closing bis
     * closes both raw streams and returns false.
     */
    fun copyStream(destOutputStream: OutputStream, sourceInputStream: InputStream): Boolean {
        try {
            val bis = BufferedInputStream(sourceInputStream)
            val bos = BufferedOutputStream(destOutputStream)
            val buf = ByteArray(1024 * 4)
            // 读取位数
            var len: Int
            while (bis.read(buf).also { len = it } != -1) {
                // 将数据写入到输出对象
                bos.write(buf, 0, len)
            }
            bis.close()
            try {
                bos.close()
            } catch (io: IOException) {
                io.printStackTrace()
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            LogTracker.trackException(e)
            closeQuietly(sourceInputStream)
            closeQuietly(destOutputStream)
            return false
        }
    }

    /**
     * Same loop as copyStream, reporting after each chunk. Percent is 100 * total / fileTotalSize
     * in Long before the Int cast, multiplying first so small ratios do not truncate to 0: 2,048
     * of 8,192 bytes gives 25.
     */
    fun copyStreamWithProgress(
        fileTotalSize: Long, destOutputStream: OutputStream, sourceInputStream: InputStream,
        downloadCallBack: OssTransferCallback
    ): Boolean {
        try {
            val bis = BufferedInputStream(sourceInputStream)
            val bos = BufferedOutputStream(destOutputStream)
            val buf = ByteArray(1024 * 4)
            var total = 0L
            // 读取位数
            var len: Int
            while (bis.read(buf).also { len = it } != -1) {
                // 将数据写入到输出对象
                bos.write(buf, 0, len)
                total += len.toLong()
                downloadCallBack.onProgress(
                    (100 * total / fileTotalSize).toInt(), total, fileTotalSize
                )
            }
            try {
                bis.close()
            } catch (io: IOException) {
                io.printStackTrace()
            }
            try {
                bos.close()
            } catch (io: IOException) {
                io.printStackTrace()
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            LogTracker.trackException(e)
            closeQuietly(sourceInputStream)
            closeQuietly(destOutputStream)
            return false
        }
    }

    /**
     * Returns false without opening anything when sourceFile does not exist; copyStreamWithContext
     * then closes the opened stream.
     */
    fun copyFileWithContext(context: Context, destFile: File, sourceFile: File): Boolean {
        if (sourceFile.exists()) {
            try {
                return copyStreamWithContext(
                    context, destFile, FileInputStream(sourceFile)
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun copyFileByPathWithContext(
        context: Context, destFile: String, sourceFile: String
    ): Boolean = copyFileWithContext(context, File(destFile), File(sourceFile))

    /**
     * StorageFileHelper supplies the destination stream; when it gives none, the source is closed
     * and false is returned, otherwise copyStream closes both.
     */
    fun copyStreamWithContext(
        context: Context,
        destFile: File,
        sourceInputStream: FileInputStream
    ): Boolean = try {
        if (!destFile.exists()) {
            StorageFileHelper.isDirectoryWritable(context, destFile)
        }
        val destOutputStream = StorageFileHelper.openOutputStream2(context, destFile)
        if (destOutputStream != null) {
            copyStream(destOutputStream, sourceInputStream)
        } else {
            closeQuietly(sourceInputStream)
            false
        }
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        closeQuietly(sourceInputStream)
        false
    }

    fun createParentDirs(file: File): Boolean {
        val parent = file.parentFile
        if (!parent.exists()) {
            return parent.mkdirs()
        }
        return true
    }

    fun createParentDirsByPath(filePath: String): Boolean =
        createParentDirs(File(filePath))

    /**
     * Short-circuit order: parents first, then an existing directory or file at the path counts as
     * success, and createNewFile runs only when nothing exists yet.
     */
    fun createFile(file: File): Boolean =
        createParentDirs(file)
            && (file.isDirectory || file.exists() || try {
                file.createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
                LogTracker.trackException(e)
                false
            })
}
