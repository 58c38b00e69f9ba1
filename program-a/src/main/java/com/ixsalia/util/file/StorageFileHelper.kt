/*
 * Finds the device's storage volume roots and lets callers read, write, delete and create files on
 * them, falling back to Storage Access Framework DocumentFile access when plain java.io access
 * fails. Root discovery in getStoragePaths depends on the API level: external files dirs on API 26
 * and up, reflective StorageManager.getVolumeList on API 20 and lower, and a mix of mnt/media_rw
 * children and reflected volumes in between. A file is matched to a root by comparing their
 * canonical path prefixes. The tree URI granted for that root is stored in default
 * SharedPreferences under the root path string by saveTreeUri, and read back by getSavedTreeUri
 * and getDocumentFile. The stream, delete and create methods try the plain file first and use
 * DocumentFile only on failure, so saveTreeUri must have run for a root before that fallback can
 * succeed.
 */
package com.ixsalia.util.file

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.StatFs
import android.os.storage.StorageManager
import android.preference.PreferenceManager

import androidx.documentfile.provider.DocumentFile

import com.ixsalia.util.log.AppLogger

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Array
import java.lang.reflect.InvocationTargetException

/**
 * 统一处理设备存储与文件操作的辅助类，包括路径探测与 DocumentFile 支持。
 */
object StorageFileHelper {

    private val TAG: String = StorageFileHelper::class.java.simpleName

    // ==================== 路径探测 ====================
    /**
     * 检查文件是否可写或可创建
     *
     * @param file 需要检查的文件
     * @return 如果文件可写或可创建则返回 true，否则返回 false
     */
    private fun isWritableOrCreatable(file: File): Boolean {
        // Starts true only for a file that already exists and is writable; an existing read-only
        // file skips the probe below and stays false.
        var isExisting = file.exists() && file.canWrite()

        // For an absent file, a probe entry is created and deleted at once, so the check leaves
        // nothing behind and passes only if both steps succeed.
        isExisting = if (!isExisting && !file.exists()) {
            try {
                if (!file.isDirectory) {
                    file.createNewFile() && file.delete()
                } else {
                    file.mkdirs() && file.delete()
                }
            } catch (e: IOException) {
                // An IOException from createNewFile, for example when the parent folder is
                // missing, counts as not writable.
                e.printStackTrace()
                false
            }
        } else {
            isExisting
        }

        return isExisting
    }


    /**
     * 根据目标文件寻找其所在的存储卷根路径。
     */
    private fun findStorageRootFor(file: File, context: Context): String? {
        // With exclude set, only the non-primary roots of each getStoragePaths branch are
        // candidates, so a file on primary storage usually yields null here.
        val storagePaths = getStoragePaths(context, true)
        // The first root in list order whose string prefixes the canonical path wins; an
        // IOException from canonicalPath propagates to the caller.
        return storagePaths.indices.firstNotNullOfOrNull { index ->
            if (file.canonicalPath.startsWith(storagePaths[index])) {
                storagePaths[index]
            } else {
                null
            }
        }
    }

    /**
     * 判断根路径是否需要通过 DocumentFile 访问。
     */
    fun needsDocumentAccess(context: Context, rootPath: String): Boolean {
        val rootDir = File(rootPath)
        // A root writable through java.io needs no grant at all.
        val isWritable = rootDir.canWrite()
        if (isWritable) {
            return false
        }

        // For a path outside every known root, the answer comes only from the grant stored in
        // preferences under rootPath.
        if (!isOnSdCard(rootDir, context)) {
            AppLogger.debug(TAG, " get perf")
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)

            var treeUriString = prefs.getString(rootPath, "")
            // Normalising null to empty lets the single isNotEmpty test below cover both a missing
            // and an empty entry.
            if (treeUriString == null) treeUriString = ""


            if (treeUriString.isNotEmpty()) {
                val treeUri = Uri.parse(treeUriString)
                val documentFile = DocumentFile.fromTreeUri(context, treeUri)
                if (documentFile != null) {
                    // A parsed tree answers with its own canWrite. A missing entry, or a tree that
                    // fromTreeUri cannot build, falls through to true.
                    return !documentFile.canWrite()
                }
            }
            return true
        } else {
            AppLogger.debug(TAG, "存在 SDCard")

            // When rootPath equals the matched root, getDocumentFile returns the saved tree
            // itself, so the result depends only on that root's stored grant.
            val documentFile = getDocumentFile(rootDir, true, context)

            return documentFile == null || !documentFile.canWrite()
        }
    }


    /**
     * 获取已保存的 SAF 授权 URI 字符串。
     */
    fun getSavedTreeUri(context: Context, rootFolder: String): String? {
        // Looks up the root path string exactly as passed, with no canonicalisation; null when no
        // grant was ever saved for it.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(rootFolder, null)
    }

    /**
     * 为 true 时直接按文件路径访问，不走 DocumentFile。
     */
    fun isSdCardRestricted(): Boolean {
        // Below API 24 this always returns true, so callers never reach their DocumentFile
        // fallback there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true
        }
        val mediaRw = File("mnt/media_rw")
        // Only API 24 to 27 can return true, and only when mnt/media_rw lists at least one entry;
        // API 28 and up always get false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P &&
            mediaRw.exists() && mediaRw.isDirectory &&
            mediaRw.listFiles() != null
        ) {

            // mnt/media_rw 下存在子目录
            if (!mediaRw.listFiles().isNullOrEmpty()) {
                return true
            }
        }
        return false
    }


    // ==================== DocumentFile 支持 ====================

    /**
     * 将传统文件转换为 SAF DocumentFile，缺失的路径段会被创建。
     *
     * @param procedures 为 true 时末级也按目录创建，否则末级按文件创建。
     */
    fun getDocumentFile(file: File, procedures: Boolean, context: Context): DocumentFile? {
        if (Build.VERSION.SDK_INT <= 19) {
            // At API 19 and lower the file is wrapped directly, without any root lookup or saved
            // grant.
            return DocumentFile.fromFile(file)
        }

        val baseFolder = findStorageRootFor(file, context) ?: return null
        var relativePath: String? = null
        try {
            val fullPath = file.canonicalPath

            if (baseFolder != fullPath) {
                // Example: root "/storage/card" and file "/storage/card/DCIM/a.jpg" give
                // "DCIM/a.jpg"; the +1 drops the separator. Equal paths leave relativePath null,
                // so the tree root is returned.
                relativePath = fullPath.substring(baseFolder.length + 1)
            }
        } catch (e: IOException) {
            // An IOException aborts with null, while any other exception falls back to treating
            // the file as the root itself.
            return null
        } catch (e: Exception) {
            // 出错时按根目录处理
            relativePath = null
        }

        val rootUri = getSavedTreeUri(context, baseFolder)
        val originalDirectory = if (rootUri != null) Uri.parse(rootUri) else null

        if (originalDirectory == null) {
            // Without a saved grant for this root, no tree can be built and the method gives up.
            return null
        }

        var document = DocumentFile.fromTreeUri(context, originalDirectory)
        if (relativePath == null) {
            return document
        }


        // Because relativePath never starts with a separator, splitting yields only path segments;
        // trailing empty pieces are dropped.
        val segments = relativePath.split("/".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

        for (i in segments.indices) {
            // A failed lookup or creation at any depth ends the walk with null.
            if (document == null) return null
            var nextDocument = document.findFile(segments[i])


            if (nextDocument == null) {
                // Missing segments are created on the fly. Every intermediate one becomes a
                // folder; the last is a folder when procedures is true, otherwise a file with MIME
                // "image". For example, "DCIM/a.jpg" with procedures false creates folder DCIM,
                // then file a.jpg.
                if (i < segments.size - 1 || procedures) {
                    // Folder
                    nextDocument = document.createDirectory(segments[i])
                } else {
                    // File
                    nextDocument = document.createFile("image", segments[i])
                }
            }

            document = nextDocument
        }

        return document
    }

    /**
     * 判定 File 是否位于 SD 卡上。
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun isOnSdCard(file: File, c: Context): Boolean {
        // True exactly when findStorageRootFor matches a root from getStoragePaths with exclude
        // set. The volume itself is not inspected.
        return findStorageRootFor(file, c) != null
    }


    /**
     * 在兼容环境中删除文件，必要时回退到 DocumentFile。
     */
    fun deleteFile(context: Context, file: File): Boolean {
        // Plain delete comes first. DocumentFile is used only when that fails, access is not
        // restricted, the file exists, and the file is under a known root.
        var success = file.delete()
        if (!isSdCardRestricted() && !success && file.exists() && isOnSdCard(file, context)) {
            // The exists() guard above matters because getDocumentFile creates missing segments;
            // without it, deleting an absent file would first create it through the tree.
            val document = getDocumentFile(file, false, context)
            // A null document, meaning no root grant or a failed walk, reports failure.
            success = document?.delete() ?: false
        }
        return success
    }

    // ==================== 统一流操作 ====================

    @Throws(FileNotFoundException::class)
    fun openInputStream2(context: Context, destFile: File): FileInputStream? {
        // The DocumentFile route is taken only when restrictions are off, the plain file can be
        // neither written nor created, and it lies under a known root. Otherwise FileInputStream
        // opens it directly and throws FileNotFoundException if it is absent.
        if (!isSdCardRestricted() && !isWritableOrCreatable(destFile) && isOnSdCard(destFile, context)) {
            // Existence is checked before getDocumentFile so a read can never create an empty file
            // through the tree.
            if (!destFile.exists()) throw FileNotFoundException(destFile.path)
            val file = getDocumentFile(destFile, false, context)
                ?: return null

            // The resolver stream is returned only when the document reports canWrite, and it is
            // cast to AutoCloseInputStream to satisfy the FileInputStream return type. A stream of
            // another class throws ClassCastException.
            if (file.canWrite()) {
                //Create input stream using the content resolver
                return context.contentResolver.openInputStream(file.uri) as ParcelFileDescriptor.AutoCloseInputStream
            }
            return null
        } else {
            return FileInputStream(destFile)
        }

    }

    @Throws(FileNotFoundException::class)
    fun openOutputStream2(context: Context, destFile: File): FileOutputStream? {
        // Same gate as openInputStream2 but with no existence check: getDocumentFile with
        // procedures false creates the file and its parent folders, so a stream can be opened for
        // a new file.
        if (!isSdCardRestricted() && !isWritableOrCreatable(destFile) && isOnSdCard(destFile, context)) {
            val file = getDocumentFile(destFile, false, context)
                ?: return null

            if (file.canWrite()) {
                //Create output stream using the content resolver
                return context.contentResolver.openOutputStream(file.uri) as ParcelFileDescriptor.AutoCloseOutputStream
            }
            return null
        } else {
            // A FileOutputStream on an existing file truncates it.
            return FileOutputStream(destFile)
        }
    }

    // ==================== 可写性判断 ====================

    /**
     * 创建目录，必要时通过 DocumentFile 判断是否可写。
     */
    fun canCreateDirectory(context: Context, dir: File): Boolean {
        var isExisting: Boolean

        // Plain creation comes first; the tree is consulted only when it fails.
        isExisting = FileUtils.createDirectory(dir)

        if (!isSdCardRestricted() && !isExisting) {
            if (isOnSdCard(dir, context)) {
                // Passing true makes the last segment a folder, so this fallback can itself create
                // the directory through the tree before testing canWrite.
                val file = getDocumentFile(dir, true, context)

                isExisting = file != null && file.canWrite()
            }
        }

        return isExisting
    }

    /**
     * 创建文件，必要时通过 DocumentFile 判断是否可写。
     */
    fun isDirectoryWritable(context: Context, dir: File): Boolean {
        // FileUtils.createFile is called on the given path, and the fallback passes false, so the
        // last segment is created as a file, not a folder.
        var isExisting = FileUtils.createFile(dir)

        if (!isSdCardRestricted() && !isExisting) {
            if (isOnSdCard(dir, context)) {
                val file = getDocumentFile(dir, false, context)

                isExisting = file != null && file.canWrite()
            }
        }

        return isExisting
    }


    @TargetApi(19)
    fun getExternalStoragePaths(context: Context, exclude: Boolean): ArrayList<String> {
        // Android returns one entry per volume, and an entry can be null when that volume is
        // unavailable.
        val dirs = context.getExternalFilesDirs("external")
        val paths = ArrayList<String>()
        for (d in dirs) {
            // Marks the primary volume's own dir, which exclude filters out.
            val thisDir = d == context.getExternalFilesDir("external")
            if (d != null && (!thisDir || !exclude)) {
                val path = d.absolutePath
                // Example: "/storage/card/Android/data/pkg/files/external" is cut to
                // "/storage/card". Dirs lacking "/Android/data" are only logged and skipped.
                val index = path.lastIndexOf("/Android/data")
                if (index < 0) AppLogger.debug(
                    "getExtSdCardPaths",
                    "Unexpected external file dir: " + d.absolutePath
                )
                else {
                    var sdcardPath = d.absolutePath.substring(0, index)
                    try {
                        // Canonicalising keeps these roots comparable with the canonical file
                        // paths used in findStorageRootFor.
                        sdcardPath = (File(sdcardPath)).canonicalPath
                    } catch (e: IOException) {
                        // Keep non-canonical path.
                    }
                    paths.add(sdcardPath)
                }
            }
        }
        // The fixed fallback is added only when nothing was found and exclude is false.
        if (paths.isEmpty() && !exclude) paths.add("/storage/sdcard1")
        return paths
    }


    fun getVolumePaths(context: Context, exclude: Boolean): ArrayList<String> {

        val volumePaths = ArrayList<String>()
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

        // Reflection failures are not caught here; they propagate to the caller.
        val listMethod = StorageManager::class.java.getMethod("getVolumeList")

        val volumeList = listMethod.invoke(storageManager)
        // 遍历 StorageVolume


        val storageVolumes = arrayOfNulls<StorageVolumeWrapper>(Array.getLength(volumeList))
        // Each raw volume object is wrapped so the loop below can query it without further
        // reflection.
        for (i in storageVolumes.indices) {
            val rawVolume = Array.get(volumeList, i)
            storageVolumes[i] = StorageVolumeWrapper(rawVolume)
        }


        for (volume in storageVolumes) {
            // Keeps a volume when it is removable or exclude is false, and only if its path can be
            // read.
            if (volume != null && (volume.isRemovable() || !exclude) && volume.getPathFile().canRead()) {
                volumePaths.add(volume.getPath())
            }
        }


        return volumePaths
    }


    fun getFirstStoragePath(mContext: Context, exclude: Boolean): String? {
        // Uses the same three API bands as getStoragePaths but returns just one root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val paths = getExternalStoragePaths(mContext, exclude)
            return if (paths.isNotEmpty()) paths[0] else null
        } else if (Build.VERSION.SDK_INT <= 20) {
            val paths = getVolumePaths(mContext, exclude)
            return if (paths.isNotEmpty()) paths[0] else null
        } else {
            // Android 5.0-7.1
            if (exclude && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // check mediaRw
                val mediaRw = File("mnt/media_rw")
                // Only with exclude on API 24 and 25. The first child listed is returned, and
                // File.listFiles guarantees no order.
                if (mediaRw.exists() && mediaRw.isDirectory) {
                    val files = mediaRw.listFiles()
                    // 取 mnt/media_rw 下的第一个子目录
                    if (files != null && files.isNotEmpty()) {
                        return files[0].path
                    }
                }
            }

            val storageManager = mContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            try {

                val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
                // 在 StorageManager 中找到 getVolumeList() 方法
                val getVolumeList = storageManager.javaClass.getMethod("getVolumeList")
                val getPath = storageVolumeClazz.getMethod("getPath")
                val isRemovable = storageVolumeClazz.getMethod("isRemovable")

                // 反射调用 getVolumeList() 方法
                val callGetVolumeList = getVolumeList.invoke(storageManager)
                val storageVolumes = arrayOfNulls<Any>(Array.getLength(callGetVolumeList))
                for (i in storageVolumes.indices) {
                    storageVolumes[i] = Array.get(callGetVolumeList, i)
                }


                for (volume in storageVolumes) {
                    val path = getPath.invoke(volume) as String
                    // Here isRemovable must equal exclude: exclude true picks the first removable
                    // volume, false the first non-removable one. getStoragePaths with exclude
                    // false instead keeps every volume.
                    if (isRemovable.invoke(volume) as Boolean == exclude) {
                        val statFs = StatFs(path)
                        // Volumes that report zero total size are skipped.
                        if (statFs.blockCount * statFs.blockSize != 0) {
                            return path
                        }
                    }
                }
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            // Reached when a listed reflection error was caught or no volume qualified.
            return null
        }
    }


    fun getStoragePaths(mContext: Context, exclude: Boolean): ArrayList<String> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getExternalStoragePaths(mContext, exclude)

        } else if (Build.VERSION.SDK_INT <= 20) {
            // API 20 及以下
            return getVolumePaths(mContext, exclude)
        } else {
            // Android 5.0-7.1
            val paths = ArrayList<String>()

            var hasDefaultStorage = false
            // check mediaRw
            val mediaRw = File("mnt/media_rw")
            // This branch only runs on API 21 to 25, so the check passes only on API 24 and 25.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P &&
                mediaRw.exists() && mediaRw.isDirectory
            ) {
                addChildPaths(paths, mediaRw)

                if (paths.isNotEmpty()) {
                    // With exclude, the media_rw children are the whole answer. Without it, they
                    // are kept and hasDefaultStorage limits collectVolumePaths to non-removable
                    // volumes.
                    if (exclude) {
                        return paths
                    } else {
                        hasDefaultStorage = true
                    }
                }
            }


            // Appends to paths in place, after any media_rw entries.
            collectVolumePaths(mContext, exclude, hasDefaultStorage, paths)


            return paths
        }
    }

    private fun collectVolumePaths(
        context: Context,
        exclude: Boolean,
        hasDefaultStorage: Boolean,
        paths: ArrayList<String>
    ) {
        // Any of the caught reflection errors is printed, and paths keeps whatever was added
        // before it.
        try {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager


            val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
            // 在 StorageManager 中找到 getVolumeList() 方法
            val getVolumeList = storageManager.javaClass.getMethod("getVolumeList")
            val getPath = storageVolumeClazz.getMethod("getPath")
            val isRemovable = storageVolumeClazz.getMethod("isRemovable")

            // 反射调用 getVolumeList() 方法
            val callGetVolumeList = getVolumeList.invoke(storageManager)
            val storageVolumes = arrayOfNulls<Any>(Array.getLength(callGetVolumeList))
            for (i in storageVolumes.indices) {
                storageVolumes[i] = Array.get(callGetVolumeList, i)
            }


            for (volume in storageVolumes) {
                val path = getPath.invoke(volume) as String
                val isRemovableInvoke = isRemovable.invoke(volume) as Boolean

                // Three cases: with hasDefaultStorage (only possible when exclude is false),
                // non-removable volumes are added; with exclude, removable ones; with neither,
                // every volume. In all cases the volume must report a non-zero size.
                if (hasDefaultStorage) {
                    if (!isRemovableInvoke) {
                        // not removable
                        val statFs = StatFs(path)
                        // 容量非零时加入
                        if (statFs.blockCount * statFs.blockSize != 0) {
                            paths.add(path)
                        }
                    }
                } else if (isRemovableInvoke && exclude) {
                    val statFs = StatFs(path)
                    // 容量非零时加入
                    if (statFs.blockCount * statFs.blockSize != 0) {
                        paths.add(path)
                    }
                } else if (!exclude) {
                    val statFs = StatFs(path)
                    // 容量非零时加入
                    if (statFs.blockCount * statFs.blockSize != 0) {
                        paths.add(path)
                    }
                }
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun addChildPaths(paths: ArrayList<String>, mediaRw: File) {
        // A null listing adds nothing.
        mediaRw.listFiles()?.forEach { paths.add(it.path) }
    }


    /**
     * 判断任一路径是否需要通过 DocumentFile 授权访问。
     */
    fun canWriteAnyPath(
        context: Context,
        storagePaths: ArrayList<String>?
    ): Boolean {
        if (storagePaths.isNullOrEmpty()) {
            // Null or empty input means no root needs a grant.
            return false
        }

        if (isSdCardRestricted()) {
            // With restrictions on, DocumentFile is never used, so no grant is ever needed.
            return false
        }

        for (rootFolder in storagePaths) {
            if (needsDocumentAccess(
                    context,
                    rootFolder
                )
            ) {
                // Returns true as soon as one root still lacks a usable write grant, so true means
                // a grant is missing, not that writing is possible.
                return true
            }
        }

        return false
    }

    /**
     * 若 uri 可写，则以根路径为键保存到 SharedPreferences。
     */
    fun saveTreeUri(context: Context, rootPath: String, uri: Uri): Boolean {
        val document = DocumentFile.fromTreeUri(context, uri)
        // A URI is stored only if the tree it opens is writable.
        if (document != null && document.canWrite()) {
            // Save Uri
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = prefs.edit()
            // The key must equal the root string later passed to getSavedTreeUri, which
            // findStorageRootFor takes from getStoragePaths. apply() persists asynchronously.
            editor.putString(rootPath, uri.toString()).apply()
            AppLogger.debug(TAG, "保存 uri$rootPath")

            return true
        } else {
            // 提示用户未授予访问权限
            AppLogger.info(TAG, "没有写入权限: " + rootPath)
        }

        return false
    }


    fun writeFileToRoot(
        context: Context,
        rootDir: String,
        source: File,
        filePath: String
    ): Pair<Boolean, Boolean> {
        try {
            // The route is chosen by FileUtils2.needsUsbPermission for this root; an exception
            // there is caught below.
            return writeFileToRootMode(
                context, rootDir, source, filePath,
                FileUtils2.needsUsbPermission(context, rootDir)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any failure before a result gives (false, false).
        return Pair(false, false)
    }

    /**
     * 按指定模式写入文件，返回（是否使用该模式, 写入结果）。
     */
    fun writeFileToRootMode(
        context: Context,
        rootDir: String,
        source: File,
        filePath: String,
        needsUsbPermission: Boolean
    ): Pair<Boolean, Boolean> {
        try {
            if (needsUsbPermission) {
                // The first element records that the USB-permission route was taken; the second is
                // the copy result.
                val writeResult = FileUtils2.copyFileToDevice(rootDir, source, filePath)
                return Pair(true, writeResult)
            } else {
                // 写入普通权限文件
                val file2 = File("$rootDir/$filePath")
                // 写入
                val writeResult =
                    FileUtils.copyFileWithContext(context, file2, source)
                // The plain route copies to rootDir/filePath and reports false as the first
                // element.
                return Pair(false, writeResult)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An exception on either route gives (false, false), so the first element cannot tell a
        // failed USB write from a failed plain one.
        return Pair(false, false)
    }

}
