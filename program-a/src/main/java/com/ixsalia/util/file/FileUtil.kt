package com.ixsalia.util.file

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * Zip archives: packing a file or a folder, unpacking a zip file or stream into a folder.
 */
object FileUtil {

    private const val BUFFER_SIZE = 8192

    /**
     * Packs one file into zipPath under entryName (its own name by default); false on failure.
     */
    @JvmStatic
    @JvmOverloads
    fun zipFile(srcPath: String, zipPath: String, entryName: String? = null): Boolean {
        val src = File(srcPath)
        if (!src.isFile) {
            return false
        }
        return try {
            File(zipPath).parentFile?.mkdirs()
            ZipOutputStream(BufferedOutputStream(FileOutputStream(zipPath))).use { out ->
                addEntry(out, src, entryName ?: src.name)
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Packs the folder's contents (its sub-folders too) into zipPath, with paths relative to the
     * folder; false on failure.
     */
    @JvmStatic
    fun zipFolder(folderPath: String, zipPath: String): Boolean {
        val folder = File(folderPath)
        if (!folder.isDirectory) {
            return false
        }
        return try {
            File(zipPath).parentFile?.mkdirs()
            ZipOutputStream(BufferedOutputStream(FileOutputStream(zipPath))).use { out ->
                addFolder(out, folder, "")
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * A file or a folder into zipPath.
     */
    @JvmStatic
    fun zip(srcPath: String, zipPath: String): Boolean {
        return if (File(srcPath).isDirectory) zipFolder(srcPath, zipPath) else zipFile(srcPath, zipPath)
    }

    private fun addFolder(out: ZipOutputStream, folder: File, prefix: String) {
        val children = folder.listFiles() ?: return
        for (child in children) {
            if (child.isDirectory) {
                out.putNextEntry(ZipEntry(prefix + child.name + "/"))
                out.closeEntry()
                addFolder(out, child, prefix + child.name + "/")
            } else {
                addEntry(out, child, prefix + child.name)
            }
        }
    }

    private fun addEntry(out: ZipOutputStream, file: File, name: String) {
        out.putNextEntry(ZipEntry(name))
        BufferedInputStream(FileInputStream(file)).use { it.copyTo(out, BUFFER_SIZE) }
        out.closeEntry()
    }

    /**
     * Unpacks the zip file into destDir; false on failure.
     */
    @JvmStatic
    fun unzip(zipPath: String, destDir: String): Boolean {
        return try {
            FileInputStream(zipPath).use { unzipToDir(destDir, it) }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Unpacks a zip stream into destDir, keeping the entries' paths. Entries that would land
     * outside destDir are refused.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unzipToDir(destDir: String, input: InputStream) {
        val root = File(destDir)
        root.mkdirs()
        val rootPath = root.canonicalPath + File.separator
        ZipInputStream(BufferedInputStream(input)).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(root, entry.name)
                if (!target.canonicalPath.startsWith(rootPath)) {
                    throw IOException("zip entry outside the target folder: " + entry.name)
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    BufferedOutputStream(FileOutputStream(target)).use { zip.copyTo(it, BUFFER_SIZE) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
