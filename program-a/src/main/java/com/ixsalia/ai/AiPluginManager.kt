/*
 * Manages a downloadable AI plugin APK: it fetches the APK from OSS storage, unpacks its native
 * libraries and asset files, and loads its code through a DexClassLoader. The APK path, the .so
 * directory and the model directory are all built from the aiVersion argument, so every step must
 * be passed the same value. The code needs this order: downloadAiPlugin puts the APK in place,
 * then prepareSoLibs and prepareChuangjiFiles read it as a zip, then loadPluginDex loads it. A
 * mate value kept in preferences, together with the APK's own version name, decides whether the
 * local copy is reused.
 */
package com.ixsalia.ai

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.annotation.WorkerThread
import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.db.constants.NumericConstants
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.StringUtil
import com.ixsalia.util.file.FileUtils
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.oss.OssTransfer
import com.ixsalia.util.oss.OssTransferCallback
import dalvik.system.DexClassLoader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.zip.ZipFile

object AiPluginManager {
    fun isArrVersionCurrent(): Boolean {
        // Compares the stored string with a fixed literal, so the check is true only when
        // preferences hold exactly that value.
        return "1748263769976" == RootApplication.getIxsaliaPreferenceManager().getAiArrVersion()
    }

    fun deleteAiApk(): Boolean {
        return try {
            // Clears the whole plugin directory first, then the extracted libraries. The method
            // returns true even if deleteSoLibs fails, because deleteSoLibs catches its own
            // errors.
            FileUtils.deleteRecursive(File(getAiDir()), false)
            deleteSoLibs()
            true
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            false
        }
    }

    fun deleteAiModel(): Boolean {
        return try {
            // The model directory is on external storage. It is deleted only when present, so a
            // missing directory still counts as success.
            val ai = File(getAiModelDir())
            if (ai.exists()) {
                FileUtils.deleteRecursive(ai, true)
            }
            true
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            false
        }
    }

    /**
     * 删除App私有目录下的so库文件
     */
    fun deleteSoLibs(): Boolean {
        return try {
            TrackLogger.trackInfoLog("checkAi", "deleteSo")
            // This is the same directory that prepareSoLibs and loadPluginDex use.
            val soFile = File(getPluginLibDir(RootApplication.getApplication()))
            if (soFile.exists()) {
                FileUtils.deleteRecursive(soFile, true)
            }
            true
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            false
        }
    }

    /**
     * 下载Ai插件apk，本地apk版本和mate值都一致时不再下载
     */
    @WorkerThread
    fun downloadAiPlugin(aiVersion: Int, downloadCallBack: OssTransferCallback): LqkResponse {
        return try {
            val apkPath = getAiApkPath(aiVersion)
            val newApk = File(apkPath)
            // The remote version string, such as "1.1" or "4.1", is compared against the version
            // name read from the local APK.
            val version = getAiVersion(aiVersion)

            if (newApk.exists()) {
                val localApkVersions = getApkVersion(apkPath)
                // getApkVersion returns -1.0 for an unreadable APK, which a parsed version like
                // 4.1 won't equal, so such a file is deleted and downloaded again.
                if (StringUtil.parseDouble(version) != localApkVersions) {
                    val isDeletSuc = deleteAiApk()
                    TrackLogger.trackInfoLog("checkApkAndDownload", "本地apk版本号：" + localApkVersions + "，下载版本号：" + version + "，删除文件:" + isDeletSuc)
                } else {
                    // When the versions match, the remote mate value decides reuse. The download
                    // is skipped only when it equals the value saved on the last download.
                    var mateValue = fetchOssVersion(aiVersion)
                    if (mateValue == null) {
                        TrackLogger.trackInfoLog("checkApkAndDownload", "本地apk版本号：" + localApkVersions + "，下载版本号：" + version + "和mate值为null")
                        return LqkResponse(false, 0, "获取oss mate值为null，请重新登录")
                    } else {
                        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
                        if (mateValue.toInt() == ixsaliaPreferenceManager.getAiMateValue()) {
                            return LqkResponse(true, 0, "版本号和mate值相同")
                        } else {
                            val isDeletSuc = deleteAiApk()
                            TrackLogger.trackInfoLog("checkApkAndDownload", "本地apk版本号：" + localApkVersions + "，下载版本号：" + version + ",Mate值是：" + mateValue + "，删除文件:" + isDeletSuc)
                        }
                    }
                }
            }
            // Libraries extracted from an older APK are removed, so prepareSoLibs re-extracts
            // them.
            deleteSoLibs() //删除so
            FileUtils.createParentDirs(newApk)

            // The mate value is fetched again because the branch above may not have fetched it. It
            // is saved before the transfer starts.
            var mateValue = fetchOssVersion(aiVersion)
            if (mateValue == null) {
                TrackLogger.trackInfoLog("checkApkAndDownload", "下载版本号：" + version + "和mate值为null")
                return LqkResponse(false, 0, "获取oss mate值为null，请重新登录")
            }
            RootApplication.getIxsaliaPreferenceManager().setAiMateValue(mateValue.toInt())

            // The object key adds the mate value only when it is positive. For example, version
            // "4.1" with mate 3 gives "ai/ai_4.1.3.apk", and mate 0 gives "ai/ai_4.1.apk".
            val is_success = OssTransfer.downloadFile(RootApplication.getApplication()
                ,"91laiqian-apk"
                , "ai/ai_$version${if (mateValue > 0) "." + mateValue else ""}.apk"
                , File(newApk.absolutePath)
                , BrandManage.getInstance().getOssDownloadOption()
                , downloadCallBack)
            downloadCallBack.onFailure(LqkResponse(is_success, 0, if (is_success) "下载成功" else "下载失败"))
            TrackLogger.trackInfoLog("checkApkAndDownload", if (!is_success) "下载失败" else "下载成功")
            // A failed transfer may leave a partial file behind, so the directory is cleared.
            if (!is_success) {
                if (newApk.exists()) {
                    deleteAiApk()
                }
                return LqkResponse(false, 0, "下载Ai插件失败，请重新登录")
            }
            // A reported success still counts as a failure unless the file is actually on disk.
            if (newApk.exists()) {
                return LqkResponse(true, 0, "下载Ai插件成功")
            }
            LqkResponse(false, 0, "文件异常")
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            LqkResponse(false, 0, e.message ?: "未知异常")
        }
    }


    /**
     * 准备so库：so目录已存在且无需更新时直接返回，否则从apk中解压so库
     */
    @WorkerThread
    fun prepareSoLibs(isNeedToDown: Boolean,aiVersion: Int): LqkResponse {
        val application = RootApplication.getApplication()
        val pluginLibDir = getPluginLibDir(application)
        val soDir = File(pluginLibDir)
        // 有更新
        if (isNeedToDown) {
            // On an update the whole .so directory is dropped. Because extractSoLibs skips files
            // that already exist, stale libraries would otherwise survive.
            deleteSoLibs()
            TrackLogger.trackInfoLog("checkPluginApkUnZip", "需要更新SO")
        } else if (soDir.exists()) {
            TrackLogger.trackInfoLog("checkPluginApkUnZip", "文件已存在")
            return LqkResponse(true, 0, "文件已存在")
        }

        TrackLogger.trackInfoLog("checkPluginApkUnZip", "文件mkdirs")
        soDir.mkdirs()
        return extractSoLibs(RootApplication.getApplication(), pluginLibDir, aiVersion)
    }

    @WorkerThread
    fun prepareChuangjiFiles(aiVersion: Int): LqkResponse {
        val chuangjiDir = getAiModelDir()
        val cjDir = File(chuangjiDir)
        // The check is on the directory alone, so one created earlier is never refilled here.
        if (cjDir.exists()) {
            TrackLogger.trackInfoLog("checkChuangJiUnZip", "文件已存在")
            return LqkResponse(true, 0, "文件已存在")
        }

        TrackLogger.trackInfoLog("checkChuangJiUnZip", "文件mkdirs")
        // The directory does not exist at this point, so ensureDir inside unzipChuangjiFile
        // reports false and extraction goes ahead.
        return unzipChuangjiFile(chuangjiDir, aiVersion)
    }

    /**
     * 加载Ai的dex文件
     * 通过反射将nativelib注入到pathList中
     * @return DexClassLoader
     */
    @WorkerThread
    fun loadPluginDex(aiVersion: Int): DexClassLoader? {
        val application = RootApplication.getApplication()
        val pluginLibDir = getPluginLibDir(application)
        // 生成一个应用私有的优化 dex 目录
        val optimizedDexDir = RootApplication.getApplication().getDir("dex", Context.MODE_PRIVATE)

        // The APK at getAiApkPath must already exist. The host class loader is the parent, so the
        // plugin can resolve host classes.
        val loader = DexClassLoader(
            getAiApkPath(aiVersion),
            optimizedDexDir.absolutePath,
            pluginLibDir,
            RootApplication.getApplication().classLoader
        )

        try {
            // The internal pathList field of BaseDexClassLoader is reached through reflection. If
            // any lookup fails, the loader keeps only the library path given to its constructor.
            val pathListField = Class.forName("dalvik.system.BaseDexClassLoader").getDeclaredField("pathList")
            pathListField.isAccessible = true
            val dexPathList = pathListField.get(loader)

            // 获取插件和宿主的主 nativeLibraryDir
            val pluginLibPath = pluginLibDir
            val hostLibPath = RootApplication.getApplication().applicationInfo.nativeLibraryDir

            // 构造最终的 native 搜索路径列表
            val newNativePathList = ArrayList<File>()
            // The order sets priority: the plugin directory is searched first, and the host's
            // nativeLibraryDir second, for libraries the plugin lacks.
            newNativePathList.add(File(pluginLibPath)) // 插件 SO 库 -> 优先插件库
            newNativePathList.add(File(hostLibPath))   // 宿主 SO 库 -> 插件库没有时，才从宿主库找

            // 通过反射，将我们构造的列表强行注入到 DexPathList 的 nativeLibraryDirectories 字段中
            val nativeLibDirsField = dexPathList.javaClass.getDeclaredField("nativeLibraryDirectories")
            nativeLibDirsField.isAccessible = true
            nativeLibDirsField.set(dexPathList, newNativePathList)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return loader
    }

    /**
     * 解压so库到指定目录
     */
    private fun extractSoLibs(context: Context, targetDir: String, aiVersion: Int): LqkResponse {
        // This is resolved once, so only one ABI's libraries are copied.
        val matchingAbi = getMatchingAbi(context)
        try {
            // 打开插件APK文件
            ZipFile(getAiApkPath(aiVersion)).use { zipFile ->
                val entries = zipFile.entries()

                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val entryName = entry.name

                    // 只提取当前设备支持的ABI对应的so库
                    if (entryName.startsWith("lib/$matchingAbi") && entryName.endsWith(".so")) {
                        // Entries are flattened to their file name. For example,
                        // "lib/arm64-v8a/libfoo.so" becomes "libfoo.so" in targetDir.
                        val soFileName = entryName.substring(entryName.lastIndexOf("/") + 1)
                        val outputFile = File(targetDir, soFileName)

                        // 如果文件已存在，跳过
                        if (outputFile.exists()) continue
                        TrackLogger.trackInfoLog("extractSoFromApk", outputFile.absolutePath)

                        // 提取so文件
                        zipFile.getInputStream(entry).use { input ->
                            FileOutputStream(outputFile).use { output ->
                                val buffer = ByteArray(1024)
                                var len: Int
                                // The stream is copied in 1024-byte chunks until read returns -1
                                // at the end of the stream.
                                while ((input.read(buffer).also { len = it }) > 0) {
                                    output.write(buffer, 0, len)
                                }
                            }
                        }
                    }
                }
            }
            TrackLogger.trackInfoLog("extractSoFromApk", "so文件解压成功")
            return LqkResponse(true, 0, "so文件解压成功")
        } catch (e: IOException) {
            TrackLogger.reportException(e)
            e.printStackTrace()
            TrackLogger.trackInfoLog("extractSoFromApk", "so未知异常")
            return LqkResponse(false, 0, e.message?:"so未知异常")
        }
    }

    /**
     * 获取与主APK的ABI类型匹配的插件ABI
     */
    private fun getMatchingAbi(context: Context): String {
        // The match is a prefix test in array order. For example, a host ABI of "arm64-v8a" fails
        // "armeabi-v7a" and matches on the second entry.
        val hostAbi = getPrimaryAbi(context)
        val supportedAbis = arrayOf("armeabi-v7a", "arm64-v8a", "x86", "x86_64")
        for (abi in supportedAbis) {
            if (hostAbi.startsWith(abi)) {
                return abi
            }
        }

        // 都不支持时返回默认值
        return "armeabi-v7a"
    }

    /**
     * 获取主APK的ABI类型
     */
    private fun getPrimaryAbi(context: Context): String {
        try {
            // 反射获取 primaryCpuAbi 字段
            val appInfo = context.applicationInfo
            // primaryCpuAbi is a hidden ApplicationInfo field. If it is null, the String cast
            // throws, and the catch falls back to the first entry of Build.SUPPORTED_ABIS.
            val field = ApplicationInfo::class.java.getDeclaredField("primaryCpuAbi")
            field.isAccessible = true
            return field[appInfo] as String
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            // 反射失败时返回默认值
            return Build.SUPPORTED_ABIS[0]
        }
    }

    /**
     * 获取插件的私有SO库目录
     */
    private fun getPluginLibDir(context: Context): String {
        val privateDir = context.getDir("plugin_libs", Context.MODE_PRIVATE)
        // The result is "<app dir plugin_libs>/ai". The ai subdirectory itself is created only by
        // mkdirs in prepareSoLibs.
        return privateDir.absolutePath + "/ai"
    }

    //获取当前Ai插件的版本
    private fun getAiVersion(aiVersion: Int): String {
        val AI_AKP_EXEGETE: Int = NumericConstants.first
        // Only the first and second constants map to "1.1". Every other value, including the
        // third, gives "4.1".
        return if (aiVersion == AI_AKP_EXEGETE || aiVersion == NumericConstants.second) {
            "1.1"
        } else if (aiVersion == NumericConstants.third) {
            "4.1"
        } else {
            "4.1"
        }
    }

    /**
     * 获取OSS上ai apk的 mate值，获取失败时返回null
     */
    private fun fetchOssVersion(aiVersion: Int): Int? {
        return try {
            // This requests the key without the mate suffix and reads only its response headers.
            val oss_obj = OssTransfer.getObject(
                RootApplication.getApplication()
                , "91laiqian-apk"
                , "ai/ai_${getAiVersion(aiVersion)}.apk"
            )
            if (oss_obj != null) {
                // The header value is parsed as a double and then truncated. For example, "3"
                // gives 3.
                if (oss_obj.responseHeader.containsKey("x-oss-meta-version")) {
                    // 将String转为数字
                    return StringUtil.parseDouble(oss_obj.responseHeader.get("x-oss-meta-version")).toInt()
                }
                // A reachable object without the header gives 0, and then the download key carries
                // no mate suffix.
                return 0
            }
            // A null object or any exception gives null, and the callers turn that into a failure
            // response.
            null
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            null
        }
    }

    private fun getApkVersion(apkPath: String): Double {
        val context = RootApplication.getApplication()
        val apkPackageManager = context.packageManager
        // The APK is parsed as an uninstalled archive. If it cannot be read, the result is -1.0.
        val packageInfo = apkPackageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES)
            ?: return -1.0
        return ToastUtil.parseVersion(packageInfo.versionName)
    }

    /**
     * 从apk的assets中解压创迹文件到指定目录，目录原已存在时不解压
     */
    private fun unzipChuangjiFile(targetDir: String, aiVersion: Int): LqkResponse {
        // The returned flag reflects the state before the call, so an existing directory blocks
        // every extraction below.
        val targetDirExit = ensureDir(targetDir)
        try {
            ZipFile(getAiApkPath(aiVersion)).use { zipFile ->
                val entries = zipFile.entries()

                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val entryName = entry.name

                    if (entryName.startsWith("assets") && !targetDirExit) {
                        // Asset paths are flattened as well. For example, "assets/model/a.bin" is
                        // written as "a.bin".
                        val modelName = entryName.substring(entryName.lastIndexOf("/") + 1)
                        val modelFile = File(targetDir, modelName)
                        if (modelFile.exists()) continue

                        TrackLogger.trackInfoLog("extractSoFromApk", modelFile.absolutePath)

                        // 提取模型压缩包文件
                        zipFile.getInputStream(entry).use { input ->
                            FileOutputStream(modelFile).use { output ->
                                val buffer = ByteArray(1024)
                                var len: Int
                                while ((input.read(buffer).also { len = it }) > 0) {
                                    output.write(buffer, 0, len)
                                }
                            }
                        }
                    }
                }
            }
            TrackLogger.trackInfoLog("extractChuangjiFile", "创迹文件解压成功")
            return LqkResponse(true, 0, "创迹文件解压成功")
        } catch (e: IOException) {
            TrackLogger.reportException(e)
            e.printStackTrace()
            TrackLogger.trackInfoLog("extractChuangjiFile", "创迹未知异常")
            return LqkResponse(false, 0, e.message ?: "创迹未知异常")
        }
    }

    /**
     * 检查目录是否存在，不存在则创建
     * @param file 目录路径
     * @return 调用前目录是否已存在
     */
    private fun ensureDir(file: String): Boolean {
        val fileDir = File(file)
        val dirExists: Boolean

        if (fileDir.exists()) {
            dirExists = true
        } else {
            dirExists = false
            // The result of mkdirs is ignored. A failed create surfaces later as an IOException
            // when the files are written.
            fileDir.mkdirs()
        }

        return dirExists
    }

    private fun getAiDir(): String {
        // This is the directory that deleteAiApk wipes and that holds the downloaded APK.
        return RootApplication.getApplication().filesDir.absolutePath + "/ixsalia/ai"
    }

    private fun getAiModelDir(): String {
        return Environment.getExternalStorageDirectory().toString() + "/ixsalia/AiModule/aiModel"
    }

    private fun getAiApkPath(aiVersion: Int): String {
        // The file has no extension. For example, version "4.1" gives
        // "<filesDir>/ixsalia/ai/ai_4.1".
        return "${getAiDir()}/ai_${getAiVersion(aiVersion)}"
    }
}
