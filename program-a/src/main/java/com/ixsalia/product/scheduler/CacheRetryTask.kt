/*
 * Resends cached HTTP requests for one shop, as the per-minute step in CacheScheduler's interval
 * stream. Each run asks the cache DAO for one page of at most five entries and resends them in
 * turn. An entry is deleted only after a successful response; otherwise it stays cached. The run
 * also updates CacheScheduler.ep, the counter RefreshCheckPredicate reads to decide whether later
 * ticks pass.
 */
package com.ixsalia.product.scheduler

import com.ixsalia.basic.RootApplication
import com.ixsalia.util.DateUtil
import com.ixsalia.network.NetworkClient
import com.ixsalia.product.models.room.CacheDatabase
import com.ixsalia.product.models.room.entity.HttpCacheEntity
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.log.AppLogger
import io.reactivex.functions.Function
import java.util.Date

//按每分钟(定量)顺序重新上传
internal class CacheRetryTask(private val shopId: Int) : Function<Int, Int> {
    /**
     * Returns its input unchanged so the minute index from MinuteIndexMapper flows on to the
     * subscriber.
     */
    override fun apply(integer: Int): Int {
        retryCachedRequests(integer)
        return integer
    }

    fun retryCachedRequests(integer: Int): Int {
        var list: List<HttpCacheEntity>? = null
        AppLogger.info(CacheScheduler.tag, "开始执行定时任务" + DateUtil.formatDate(Date().time))
        val database = CacheDatabase.getDatabase(RootApplication.getApplication())
        val dao = database?.getHttpCacheDao()
        if (dao != null) {
            // The same page arguments are used on every run. When the database or DAO is
            // unavailable, list stays null and the next check ends the run.
            list = dao.queryPage(shopId, 0, 5)
        }
        // An empty or missing page returns before the loop, so ep keeps the 0 that
        // MinuteIndexMapper set.
        if (list == null || list.isEmpty()) {
            return integer
        }
        //循环发送请求
        for (entity in list) {
            // The try is per entry, so a parse or network exception on one entry leaves it cached
            // and the loop moves on to the next.
            try {
                AppLogger.info(CacheScheduler.tag, "开始执行请求" + DateUtil.formatMillis(Date().time, "yyyy-MM-dd HH:mm:ss") + "id" + entity.id)
                val nc = NetworkClient()
                val map = JsonUtils.jsonToMap(entity.sText)
                // The stored sText is parsed back into a map, rebuilt with buildRequestParams and
                // sent to the URL saved with the entry.
                val requestResult = nc.sendRequest(nc.buildRequestParams(map), entity.url, 1)
                if (requestResult.isSuccess) {
                    val application = RootApplication.getApplication()
                    val database2 = CacheDatabase.getDatabase(application)
                    val dao2 = database2?.getHttpCacheDao()
                    dao2?.deleteById(entity.id)
                }
                AppLogger.info(CacheScheduler.tag, "开始执行结束" + DateUtil.formatMillis(Date().time, "yyyy-MM-dd HH:mm:ss") + "id" + entity.id)
            } catch (ee: Exception) {
                ee.printStackTrace()
            }

            // Counts every attempted entry, whether it succeeded, failed or threw.
            CacheScheduler.ep++
        }//单次最多只取5条
        // A page shorter than five sets ep to 5. After a full page of five, the increments also
        // leave ep at 5.
        if (list.size < 5) {
            CacheScheduler.ep = 5
        }
        return integer
    }
}
