/*
 * Finds a USB mass-storage device through UtilApplication.usbDeviceManager, opens the root
 * directory of its first partition, walks or creates slash-separated paths under it, and copies
 * local files into it with progress reporting. A write goes copyFileToDevice → findDevice →
 * writeFileToDevice → getRootDirectory, which initialises the device, then ensureDirectory →
 * writeFileToFolder; only copyFileToDevice closes the device afterwards. When several devices are
 * attached, UtilApplication.sdCardPathMap maps a rootFolder string to the serial number of the
 * wanted device. Most methods catch exceptions, print them and return null or false instead of
 * throwing.
 */
package com.ixsalia.util.file

import android.content.Context
import android.os.Build
import com.github.quaveto.libaums.UsbMassStorageDevice
import com.github.quaveto.libaums.fs.UsbFile
import com.github.quaveto.libaums.fs.UsbFileOutputStream
import com.ixsalia.util.UtilApplication
import com.ixsalia.util.toast.StringUtils
import java.io.File
import java.io.FileInputStream

/**
 * USB 存储设备文件读写工具，设备列表通过 UsbDeviceManager 获取。
 */
object FileUtils2 {

    /**
     * 判断是否需要 USB 权限。
     */
    fun needsUsbPermission(context: Context, rootFolder: String): Boolean {
        // Only API 26–29 can return true, and only when no tree URI is saved for rootFolder,
        // external storage paths exist and at least one USB device is listed; listing devices
        // through getDeviceList also asks for permission on any device not yet granted.
        return when {
            // 未选择路径
            StringUtils.isNull(rootFolder) -> false

            // Android 11+ 不需要 USB 权限
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> false

            // Android 8-10
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                val savedTreeUri = StorageFileHelper.getSavedTreeUri(context, rootFolder)
                when {
                    // 已保存授权 → 不需要 USB
                    !StringUtils.isNull(savedTreeUri) -> false

                    // 没有外部存储可用 → 不需要 USB
                    StorageFileHelper.getExternalStoragePaths(context, true).isEmpty() -> false

                    // 存在 USB 设备时需要 USB 权限
                    else -> UtilApplication.usbDeviceManager?.getDeviceList()?.isNotEmpty() ?: false
                }
            }

            // Android 7 及以下 → 不需要 USB
            else -> false
        }
    }

    /**
     * 获取 设备 根目录 对象
     */
    fun getRootDirectory(device: UsbMassStorageDevice): UsbFile? {
        try {
            // init runs on every call, so each lookup through this method re-initialises the
            // device; only partition 0 is used, and a device with no partitions ends in the catch
            // and yields null.
            device.init()
            val partition = device.partitions[0]
            return partition.fileSystem.rootDirectory
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 确保存在指定的目录层级（类似 mkdirs）
     * @param usbFile USBFile 根目录
     * @param path 需要确保存在的目录路径，例如 "dir1/dir2/dir3"
     * @return 最终的目录对象
     */
    fun ensureDirectory(usbFile: UsbFile, path: String): UsbFile {
        if (StringUtils.isNull(path)) return usbFile

        // Each segment is looked up and created only if absent; for "a/b" with "a" already
        // present, "a" is reused and "b" is created inside it.
        val paths = path.split("/")
        var currentDir = usbFile
        for (name in paths) {
            // When nothing matches, findChild hands back currentDir itself, so child is used only
            // when found is true.
            val (found, child) = findChild(currentDir, name)
            currentDir = if (found) {
                child
            } else {
                currentDir.createDirectory(name)
            }
        }
        return currentDir
    }


    /**
     * 根据相对路径获取文件/目录
     *
     * @param usbFolder USB 目录
     * @param path 相对路径（例如 "dir1/subDir/file.txt"）
     * @return 查找到的文件或目录，如果不存在返回 null
     *
     * "dir/file.txt" -》返回文件
     * "dir/sub" -》返回文件夹
     */
    fun findFileByPath(usbFolder: UsbFile, path: String): UsbFile? {
        try {
            // Splits off the first segment and recurses on the rest; for "dir/sub/f.txt" it
            // matches "dir", then searches "sub/f.txt" inside it, and so on.
            val slashIndex = path.indexOf("/")
            val currentName = if (slashIndex < 0) path else path.substring(0, slashIndex)
            usbFolder.listFiles().forEach {
                if (it.name == currentName) {
                    // The return exits findFileByPath from inside the inline forEach, so the first
                    // entry with a matching name decides the result even if a later sibling shares
                    // the name.
                    return if (slashIndex >= 0) {
                        // 截取剩下的路径，继续找下一层
                        val remainingPath =
                            path.substring(path.indexOf("/") + 1, path.length)
                        findFileByPath(it, remainingPath)
                    } else {
                        // 到达目标目录或文件
                        it
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 检查设备是否存在。
     * 如果有多个设备，根据保存的序列号找到特定的设备。
     */
    fun findDevice(rootFolder: String): UsbMassStorageDevice? {
        // Below API 26 no device is ever returned, matching needsUsbPermission, which also never
        // asks for USB access there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        try {
            val deviceManager = UtilApplication.usbDeviceManager

            val deviceList: Array<UsbMassStorageDevice> = deviceManager?.getDeviceList() ?: return null

            return when {
                deviceList.isEmpty() -> null
                // A single attached device is returned without comparing its serial number against
                // sdCardPathMap.
                deviceList.size == 1 -> deviceList[0]
                else -> {
                    if (UtilApplication.sdCardPathMap.isNotEmpty()
                        && UtilApplication.sdCardPathMap.containsKey(rootFolder)
                    ) {
                        val selectedSerialNumber = UtilApplication.sdCardPathMap[rootFolder]
                            ?: throw NullPointerException()
                        var result: UsbMassStorageDevice? = null
                        // The loop does not stop at a match, so the last device with the saved
                        // serial wins; an empty serial never matches, and no match at all yields
                        // null.
                        deviceList.forEach {
                            val serialNumber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                it.usbDevice.serialNumber
                            } else {
                                ""
                            }
                            if (!StringUtils.isNull(serialNumber) && selectedSerialNumber == serialNumber) {
                                result = it
                            }
                        }
                        result
                    } else {
                        // With several devices but no saved serial for rootFolder, the first
                        // listed device is used.
                        deviceList[0]
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取设备根目录
     */
    fun getRootFolder(rootFolderUsbFile: UsbMassStorageDevice): UsbFile? {
        try {
            val rootDirectory = getRootDirectory(rootFolderUsbFile)
            if (rootDirectory != null) {
                return rootDirectory
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 将文件写入 USB 设备的指定目录，同名文件会先被删除
     * @param targetFile 本地文件
     * @param saveFolder 保存目录
     * @param callback 回调进度
     * @param fileName 输出文件名称
     */
    fun writeFileToFolder(
        targetFile: File,
        saveFolder: UsbFile,
        callback: UsbDeviceManager.ProgressCallback?,
        fileName: String
    ): Boolean {
        var outputStream: UsbFileOutputStream? = null
        var fis: FileInputStream? = null
        try {
            val files = saveFolder.listFiles()
            var file: UsbFile? = null
            var isExist = false
            // Every entry is scanned, so the last entry with this name is the one deleted before
            // the new file is created.
            files.forEach {
                if (it.name == fileName) {
                    file = it
                    isExist = true
                }
            }
            if (isExist) {
                // The old file is deleted before anything is written, so if the copy fails
                // afterwards the file with this name is gone.
                file?.delete() ?: throw NullPointerException()
            }
            file = saveFolder.createFile(fileName)

            // 创建UsbFileOutputStream对象写入文件
            fis = FileInputStream(targetFile)
            // For a local file, available() gives its full size, and that size is the divisor for
            // progress.
            val totalBytes = fis.available()
            outputStream = UsbFileOutputStream(file ?: throw NullPointerException())

            // 每次传输的数据块大小
            val buffer = ByteArray(8192)
            var bytesRead: Int
            var totalBytesRead = 0

            // 读取文件内容并写入到USBFile
            while (fis.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)

                // 计算进度并回调
                totalBytesRead += bytesRead
                // 100L makes the product a Long so large files do not overflow Int; for a
                // 20000-byte file the first 8192-byte chunk reports 819200 / 20000 = 40.
                val progress = (totalBytesRead * 100L / totalBytes).toInt()
                callback?.onProgress(progress)
            }
            outputStream.flush()

            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each cleanup step has its own try so a failing flush cannot stop the streams from
            // being closed; input is closed before output.
            try {
                outputStream?.flush()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                fis?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                outputStream?.let { it.close() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 将文件以本地文件名称写入 USB 设备的指定目录
     * @param targetFile 本地文件
     * @param saveFolder 保存目录
     * @param callback 回调进度
     */
    fun writeFileToFolder(
        targetFile: File,
        saveFolder: UsbFile,
        callback: UsbDeviceManager.ProgressCallback?
    ): Boolean {
        val fileName = targetFile.getName()
        return writeFileToFolder(targetFile, saveFolder, callback, fileName)
    }
    /**
     * 判断指定目录下是否存在某文件或文件夹
     * @param usbDeviceFile 上级目录
     * @param name 需要查找的文件名称
     * @return 左值：是否找到（true 找到 false 未找到）  右值：找到file/未找到即为上级目录（直接传入参数）
     */
    fun findChild(usbDeviceFile: UsbFile, name: String): Pair<Boolean, UsbFile> {
        val files = usbDeviceFile.listFiles()
        files.forEach {
            if (it.name == name) {
                return Pair(true, it)
            }
        }
        return Pair(false, usbDeviceFile)
    }

    /**
     * 仅用于单个文件
     * 将文件写入 rootFolder 对应的 USB 设备
     * @param rootFolder 用于查找设备的根目录参数
     * @param targetFile 需要被写入的文件
     * @param path 输出路径（含文件名称），例如 "dir1/file.txt"
     */
    fun copyFileToDevice(rootFolder: String, targetFile: File, path: String): Boolean {
        val usbDevice = findDevice(rootFolder)
        usbDevice?.let { usb ->
            try {
                return when {
                    // Only a slash after index 0 splits the path; "dir1/file.txt" gives directory
                    // "dir1" and name "file.txt", while "dir/" gives an empty name, so the local
                    // file name is used.
                    path.lastIndexOf("/") > 0 -> {
                        //有路径的需要在目录下
                        val filePath = path.substring(0, path.lastIndexOf("/"))
                        val name = path.substring(path.lastIndexOf("/") + 1, path.length)
                        return writeFileToDevice(usb, targetFile, filePath, name)
                    }
                    else -> {
                        return writeFileToDevice(usb, targetFile, "", path)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The finally also runs after the returns inside try, so the device is closed
                // whether the write succeeds or fails.
                usb.close()
            }
        }
        return false
    }

    /**
     * 将文件写入 USB 设备的指定目录
     * @param usbMassStorageDevice USB 设备
     * @param targetFile 本地文件
     * @param dirPath 指定目录，如果不存在则需要创建
     * @param fileName 输出文件名称，为空时使用本地文件名称
     * @return 文件写入成功或失败
     */
    fun writeFileToDevice(
        usbMassStorageDevice: UsbMassStorageDevice,
        targetFile: File,
        dirPath: String,
        fileName: String
    ): Boolean {
        try {
            // Does not close the device; the caller owns it, as copyFileToDevice does. An empty
            // dirPath makes ensureDirectory return the root itself.
            var file: UsbFile? = getRootDirectory(usbMassStorageDevice)
            var result: Boolean? = false
            file?.let {
                file = ensureDirectory(it, dirPath)
                result = file?.let { dir ->
                    if (StringUtils.isNull(fileName)) {
                        writeFileToFolder(targetFile = targetFile, saveFolder = dir, callback = null)
                    } else {
                        writeFileToFolder(
                            targetFile = targetFile,
                            saveFolder = dir,
                            callback = null,
                            fileName = fileName
                        )
                    }
                }
            }
            return result ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 根据相对路径获取设备中的文件或目录
     * @param device 设备对象
     * @param path 相对于设备根目录的路径，为空时返回根目录
     * @return 查找到的文件或目录，找不到返回 null
     */
    fun resolvePath(device: UsbMassStorageDevice?, path: String): UsbFile? {
        // A non-empty path re-initialises the device through getRootDirectory, then resolves the
        // path segment by segment; the device is left open.
        return if (device == null)
            null
        else if (StringUtils.isNull(path))
            getRootFolder(device) //路径为空时返回根目录
        else try {
            val root = getRootDirectory(device)
            root?.let {
                findFileByPath(it, path) //根目录下查询相对路径的文件夹/文件
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
