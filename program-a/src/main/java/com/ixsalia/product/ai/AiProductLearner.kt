/*
 * Copies the aiBase SQLite database from external storage and passes its qualifying products, page
 * by page, to AiManager for recognition and upload, using each product's cached shop image or a
 * bundled default picture. runDelivery makes a one-off copy, learns every page through start while
 * reporting to a ProgressListener, then deletes that copy. The auto-learning path works
 * differently: initAutoLearningDb opens a second copy once and keeps it in the shared database
 * field, and each runAutoLearning call learns one product, resuming from currentPage.
 * deleteAutoLearningDb ends that cycle by closing the copy, deleting its file and setting
 * isCopyPending back to true.
 */
package com.ixsalia.product.ai

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import com.ixsalia.ai.AiManager
import com.ixsalia.db.DbUtils
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.log.TrackLogger as ExceptionReporter
import com.ixsalia.db.util.SqliteHelper
import com.ixsalia.log.TrackLogger
import com.ixsalia.sapphire.R
import com.ixsalia.util.file.FileUtils
import com.ixsalia.util.log.LogTracker
import com.ixsalia.util.network.entity.LqkResponse
import java.io.File
import java.io.FileInputStream
import kotlin.random.Random
import org.json.JSONObject

/**
 * Singleton, so database, currentPage and isCopyPending are shared by every caller; the volatile
 * flags are read and written without locking.
 */
object AiProductLearner {

    /** aiBase数据库 */
    private var database: SQLiteDatabase? = null

    /** ai识别AI学习 */
    @Volatile
    var isLearningEnabled = true

    /** ai识别AI学习当前机器所处的页数 */
    @Volatile
    var currentPage = 1
        /**
         * Reset to 1 by initAutoLearningDb and moved past a page only after that page has had at
         * least one successful upload.
         */
        private set

    /** 是否开始了AI自动学习的备份库 */
    @Volatile
    var isCopyPending = true
        /**
         * False only after initAutoLearningDb has opened the auto-learning copy, or when
         * runDelivery restores that value after its own copy fails.
         */
        private set

    /**
     * AI图片缓存目录
     */
    val aiImageCachePath: String by lazy {
        "${Environment.getExternalStorageDirectory()}/ixsalia/AiImageCache"
    }

    /**
     * 复制aiBase数据库并执行AI学习
     */
    suspend fun runDelivery(context: Context, callback: ProgressListener): LqkResponse {
        val dataPath = Environment.getExternalStorageDirectory().toString() + "/ixsalia"

        val aiDbFile = File(dataPath + "/AiModule" + "/aiBase.db")
        callback.onMessage(context.getString(R.string.copy_data))
        if (!aiDbFile.exists()) {
            // A missing source still returns success (first field true), with the message giving
            // the reason.
            return LqkResponse(true, 0, "aiBase文件不存在")
        }
        // Remembers whether the auto-learning copy was open, so the flag can be restored if the
        // copy below fails.
        val isPreviousCopyPending = isCopyPending
        if (!isPreviousCopyPending) {
            isCopyPending = true
        }

        val aiDbCopyPath = "$dataPath/copyAiBase.db"
        val aiDbCopyFile = File(aiDbCopyPath)
        val result: Boolean = FileUtils.copyFile(aiDbCopyFile, aiDbFile)

        // On copy failure the earlier flag value is restored and a success response with an empty
        // message is returned without learning anything.
        if (!result) {
            if (!isPreviousCopyPending) {
                isCopyPending = false
            }
            return LqkResponse(true, 0, "")
        }

        // The flag was set true above, so unless another thread cleared it, the auto-learning copy
        // is closed and deleted before the full pass runs.
        if (isCopyPending) {
            //清理自动学习的备份库
            deleteAutoLearningDb()
        }
        callback.onMessage(context.getString(R.string.query_product_data))


        // Manual mode from page 1 with 100 products per page, so start deletes copyAiBase.db when
        // it finishes.
        return start(callback, 1, 100, aiDbCopyPath, aiDbCopyFile, context, false)
    }

    suspend fun start(
        callback: ProgressListener?,
        pageIndex: Int,
        pageSize: Int,
        path: String,
        dbFile: File,
        context: Context,
        isAutoLearning: Boolean
    ): LqkResponse {
        // Cutoff in epoch seconds: now minus 28800 seconds minus 25 days; only rows selected
        // before it are learned.
        val sevenDaysAgoTimestamp = System.currentTimeMillis() / 1000 - 28800 - 60 * 60 * 24 * 25L
        callback?.onMessage(context.getString(R.string.in_query))
        var haveSync = 0
        var notSync = 0
        var count = 0
        var page = 0
        try {
            SqliteHelper.openDatabase(dbFile).use { database ->
                // 查询满足条件的数据条数
                count = countProductsBefore(database, sevenDaysAgoTimestamp)
                if (count != 0) {
                    //总共有多少页
                    page = (count + pageSize - 1) / pageSize   // 总页长
                    // This local path shadows the parameter inside the block; the finally block
                    // still deletes the parameter path.
                    val path: String = aiImageCachePath + "/" + DbUtils.getIxsaliaPreferenceManager().shopId
                    val bMap = BitmapFactory.decodeResource(context.resources, R.drawable.ai_default)

                    // Runs from pageIndex to the last page inclusive; a pageIndex above page runs
                    // nothing.
                    for (i in pageIndex..page) {
                        // Progress position is global: on page 2 with pageSize 100, the fifth item
                        // (index 4) reports 105 of count.
                        queryProductPage(database, i, pageSize, sevenDaysAgoTimestamp).forEachIndexed { index, productEntity ->
                            if (learnProduct(path, productEntity, bMap, context)) haveSync++ else notSync++
                            callback?.onProgress(count, (i - 1) * pageSize + index + 1)
                            callback?.onMessage(context.getString(R.string.ai_executes_recognition_results,count, haveSync, notSync))
                        }
                        // haveSync counts across all pages, so after the first success every later
                        // page advances currentPage.
                        if (isAutoLearning && haveSync > 0) {
                            currentPage = i + 1
                            TrackLogger.trackAiLog("chuangJiPage", "$currentPage $haveSync $notSync $page")
                        }
                    }
                }
            }

            // In auto mode the copy is removed once every page has been passed or when nothing
            // qualified.
            if (isAutoLearning && (page > 0 && currentPage > page || count == 0)) {
                deleteAutoLearningDb()
            }
            return LqkResponse(true, 0, "")
        } catch (e: Exception) {
            LogTracker.trackException(e)
            return LqkResponse(false, 0, e.message ?: "")
        } finally {
            TrackLogger.trackAiLog(
                "rapidIdentification",
                context.getString(R.string.ai_executes_recognition_results,count, haveSync, notSync) + " totalPage:" + page + " chuangJiPage:" + currentPage + " AutomaticLearningSuccess:" + isCopyPending
            )
            // Manual runs delete the file at path whether they succeeded or not.
            if (!isAutoLearning) {
                FileUtils.deleteFile(path)
            }
        }
        return LqkResponse(true, 0, "")
    }

    /**
     * 使用自动学习的备份库学习一页商品
     */
    suspend fun autoLearnPage(
        page: Int,
        pageSize: Int,
        path: String,
        context: Context,
        isAutoLearning: Boolean
    ): LqkResponse {
        // The upper bound is exclusive, so the window is 20 to 25 days, drawn anew on every call;
        // count and totalPage can differ between calls.
        val daysAgo = Random.nextInt(20, 26)
        val timeLimit = System.currentTimeMillis() / 1000 - 28800 - daysAgo * 24 * 60 * 60
        var haveSync = 0
        var notSync = 0
        var count = 0
        var totalPage = 0
        try {
            // Without an open auto-learning database, for example before initAutoLearningDb
            // succeeds, a failure response with an empty message is returned.
            val db = database ?: return LqkResponse(false, 0, "")
            // 查询满足条件的数据条数
            count = countProductsBefore(db, timeLimit)
            if (count != 0) {
                totalPage = (count + pageSize - 1) / pageSize
                val cachePath: String = aiImageCachePath + "/" + DbUtils.getIxsaliaPreferenceManager().shopId
                val bMap = BitmapFactory.decodeResource(context.resources, R.drawable.ai_default)

                // Only the requested page is processed; with pageSize 1 from runAutoLearning, that
                // is one product.
                queryProductPage(db, page, pageSize, timeLimit).forEachIndexed { _, productEntity ->
                    if (learnProduct(cachePath, productEntity, bMap, context)) haveSync++ else notSync++
                }
                // If nothing on the page uploaded, currentPage stays the same and the same page is
                // tried again on the next call.
                if (isAutoLearning && haveSync > 0) {
                    currentPage = page + 1
                    TrackLogger.trackAiLog("chuangJiPage", "$currentPage $haveSync $notSync $totalPage")
                }
            }

            // Unlike the check in start, this one ignores isAutoLearning. With 3 qualifying rows
            // and pageSize 1, a success on page 3 sets currentPage to 4, which exceeds 3 and
            // deletes the copy.
            if (totalPage > 0 && currentPage > totalPage || count == 0) {
                deleteAutoLearningDb()
            }
        } catch (e: Exception) {
            LogTracker.trackException(e)
            return LqkResponse(false, 0, e.message ?: "")
        } finally {
            TrackLogger.trackAiLog(
                "rapidIdentification",
                context.getString(R.string.ai_executes_recognition_results, count, haveSync, notSync) + " totalPage:" + totalPage + " chuangJiPage:" + currentPage + " AutomaticLearningSuccess:" + isCopyPending
            )
            if (!isAutoLearning) {
                FileUtils.deleteFile(path)
            }
        }
        return LqkResponse(true, 0, "")
    }

    /**
     * 运行自动学习
     */
    suspend fun runAutoLearning(context: Context): LqkResponse {
        val dataPath = Environment.getExternalStorageDirectory().toString() + "/ixsalia"

        val aiDbCopyPath = "$dataPath/autoLearningCopyAiBase.db"
        val file = File(aiDbCopyPath)
        if (!file.exists()) {
            return LqkResponse(true, 0, "")
        } else {
            // Resumes at currentPage with one product per page, and keeps the copy file.
            return autoLearnPage(currentPage, 1, aiDbCopyPath, context, true)
        }
    }

    private suspend fun learnProduct(
        path: String,
        productEntity: ProductEntity,
        bMap: Bitmap,
        context: Context
    ): Boolean {
        val file = File("$path/${productEntity.ID}")
        val bm: Bitmap?
        val isLocalFile: Boolean
        if (file.exists()) {
            TrackLogger.trackAiLog(
                "aiLearnAboutProducts",
                "本地图片" + productEntity.ID
            )
            // loadBitmap returns null when decoding fails; the default picture is then used below.
            bm = loadBitmap(file)
            isLocalFile = true
        } else {
            TrackLogger.trackAiLog(
                "aiLearnAboutProducts",
                "默认图片" + productEntity.ID
            )
            bm = bMap
            isLocalFile = false
        }
        // 只有本地图片解码成功时才由这里回收
        val isLocal = isLocalFile && bm != null
        // isLocal marks a bitmap decoded from the cache; the shared default is never recycled here
        // because later products still use it.
        val bitmap = bm ?: bMap
        val res = AiManager.recognize(bitmap)
        if (!res.isSuccess) {
            // A local bitmap is recycled only when recognition fails; on success it is passed to
            // selectAndUpload.
            if (isLocal && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            return res.isSuccess
        }
        // The success message is parsed as JSON for its sid; if sid is missing, a JSONException is
        // thrown, which the caller's catch turns into a failure response.
        val resJson = JSONObject(res.message)
        // The product counts as learned only if the upload reports success; the score argument is
        // fixed at 0.0.
        return AiManager.selectAndUpload(productEntity, resJson.getString("sid"), 0.0, bitmap).isSuccess
    }

    /**
     * 分页查询满足条件的数据
     *
     * @param database 数据库
     * @param page 页数
     * @param pageSize 分页大小
     */
    private fun queryProductPage(database: SQLiteDatabase, page: Int, pageSize: Int, sevenDaysAgoTimestamp: Long): ArrayList<ProductEntity> {
        val set = ArrayList<ProductEntity>()
        TrackLogger.trackAiLog("AiList", "start")
        // strftime('%s') gives seconds as text and + 0 makes the value numeric, so a null or
        // unparsable select_time yields null and the row is left out. Page 3 at pageSize 100 reads
        // from offset 200.
        database.rawQuery(
            "select store_item_id,store_item_name from store_id_map" +
                " where " +
                "strftime('%s', select_time) + 0  < " + sevenDaysAgoTimestamp +
                " limit ?" +
                " offset ?",

            arrayOf(pageSize.toString(), ((page - 1) * pageSize).toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                set.add(
                    ProductEntity(
                        cursor.getLong(
                            cursor.getColumnIndex(
                                "store_item_id"
                            )
                        ),
                        cursor.getString(
                            cursor.getColumnIndex(
                                "store_item_name"
                            )
                        ),
                        0.0,
                        0.0
                    )
                )
            }
        }
        TrackLogger.trackAiLog("AiList", "end:${set.size}")
        return set
    }


    /**
     * 查询满足条件的数据量
     *
     * @param db 数据库
     * @param timeLimit 时间戳限制
     */
    fun countProductsBefore(db: SQLiteDatabase, timeLimit: Long): Int {
        TrackLogger.trackAiLog("AiCount", "start")
        var count = 0
        val cursor = db.rawQuery("SELECT COUNT(*) FROM store_id_map where strftime('%s', select_time) + 0  < $timeLimit", null)
        // A null cursor or an empty result leaves the count at 0.
        cursor?.apply {
            if (moveToFirst()) {
                count = getInt(0)
            }
            close()
        }
        TrackLogger.trackAiLog("AiCount", "end:$count")
        return count
    }

    /**
     * 删除自动学习的数据库
     */
    fun deleteAutoLearningDb() {
        try {
            // Closes the auto-learning connection if one was opened, marks the copy as pending
            // again and deletes its file; errors are reported, not thrown.
            database?.close()
            isCopyPending = true
            val path = Environment.getExternalStorageDirectory().toString() + "/ixsalia"
            val aiDbCopyPath = "$path/autoLearningCopyAiBase.db"
            FileUtils.deleteFile(aiDbCopyPath)
        } catch (e: Exception) {
            ExceptionReporter.reportException(e)
        }


    }
    /**
     * 初始化AI学习数据库
     */
    fun initAutoLearningDb() {
        try {
            TrackLogger.trackInfoLog("initAutoLearningChuangJiAiDb", "开始查找文件")
            // Restarts from the first page and removes any earlier copy before making a new one.
            currentPage = 1
            val dataPath = Environment.getExternalStorageDirectory().toString() + "/ixsalia"

            val aiDbCopyPath = "$dataPath/autoLearningCopyAiBase.db"
            FileUtils.deleteFile(aiDbCopyPath)

            val aiDbFile = File(dataPath + "/AiModule" + "/aiBase.db")

            if (!aiDbFile.exists()) {
                TrackLogger.trackInfoLog("initAutoLearningChuangJiAiDb", "aiBase不存在")
                return
            }

            //复制一份文件，供AI学习使用
            TrackLogger.trackInfoLog("initAutoLearningChuangJiAiDb", "开始复制文件")
            val aiDbCopyFile = File(aiDbCopyPath)

            // The copy is opened whatever result is; if opening throws, the catch reports it and
            // isCopyPending keeps its earlier value.
            val result: Boolean = FileUtils.copyFile(aiDbCopyFile, aiDbFile)

            TrackLogger.trackInfoLog("initAutoLearningChuangJiAiDb", "复制文件:$result")

            database = SqliteHelper.openDatabase(aiDbCopyFile)
            // Cleared only after the open succeeds, which is what runDelivery checks to detect the
            // open copy.
            isCopyPending = false
        } catch (e: Exception) {
            ExceptionReporter.reportException(e)
        }
    }

    /**
     * 删除商户的AI缓存
     */
    fun deleteShopCache() {
        try {
            // Passes the current shop's cache folder to FileUtils.createDirectory; any exception
            // is reported rather than thrown.
            FileUtils.createDirectory(File("$aiImageCachePath/${DbUtils.getIxsaliaPreferenceManager().shopId}"))
        } catch (e: Exception) {
            ExceptionReporter.reportException(e)
        }
    }

    private fun loadBitmap(file: File): Bitmap? {
        return try {
            // Only Error is caught, such as OutOfMemoryError while decoding; exceptions reach the
            // caller, and decodeStream returns null for data it cannot decode.
            return FileInputStream(file).use { BitmapFactory.decodeStream(it) }
        } catch (error: Error) {
            error.printStackTrace()
            null
        }
    }
}
