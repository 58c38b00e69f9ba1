/*
 * Caches product guarantee-period uploads that fail and resends them on a one-minute timer.
 * uploadGuaranteePeriodChange sends a batch on the io scheduler through UploadRunnable, which
 * calls insertCache when the response is not a success. insertHttpCache stores the built content
 * with the productChangeQualityPeriod URL and the current shop id. startScheduler chains
 * RefreshCheckPredicate, MinuteIndexMapper and CacheRetryTask, which share the minuteCount and ep
 * counters kept here.
 */
package com.ixsalia.product.scheduler

import android.util.Log
import com.google.gson.Gson
import com.ixsalia.basic.RootApplication
import com.ixsalia.log.TrackLogger
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.product.models.room.CacheDatabase
import com.ixsalia.product.models.room.entity.HttpCacheEntity
import com.ixsalia.util.CommonlyMethod
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

object CacheScheduler {
    val tag = CacheScheduler::class.java.simpleName

    /**
     * MinuteIndexMapper returns values 0 to 1439 from this field and stores up to 1440 before it
     * wraps.
     */
    var minuteCount: Int = 0//记录分钟数
    /**
     * Shared by RefreshCheckPredicate (passes ticks while below 4), MinuteIndexMapper (resets it
     * to 0) and CacheRetryTask (adds one per entry, or sets it to 5).
     */
    var ep: Int = 0//记录进度
    /**
     * Once disposed, a CompositeDisposable disposes anything added later straight away, so calling
     * startScheduler after destroy schedules nothing.
     */
    private val destroyDisposable = CompositeDisposable()

    fun insertCache(nc: NetworkClient, requestParas: HashMap<String, Any>) {
        //插入本地缓存
        insertHttpCache(nc, requestParas)
    }

    private fun insertHttpCache(nc: NetworkClient, requestParas: HashMap<String, Any>) {
        val json = Gson().toJson(requestParas)
        TrackLogger.trackImportantLog("insetHttpCache", json)
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        // The shop id is read the same way as in startScheduler, so new entries belong to the shop
        // whose cache CacheRetryTask queries.
        val shopId = CommonlyMethod.parseInt(ixsaliaPreferenceManager.shopId)
        val buildContent = nc.buildContent(requestParas)
        val httpCache = HttpCacheEntity(
                System.currentTimeMillis(),
                buildContent,
                ServerUrls.productChangeQualityPeriod(),
                0,
                shopId
        )
        val database = CacheDatabase.getDatabase(RootApplication.getApplication())
        // Stays null when the database is unavailable; the request is then only logged, not
        // cached.
        val insertHttp: Long?
        if (database != null) {
            insertHttp = database.getHttpCacheDao().insert(httpCache)
        } else {
            insertHttp = null
        }
        Log.d("insertHttp", "insetHttpCache() called with: insertHttp = $insertHttp, requestParas = $requestParas")
    }

    /**
     * 销毁
     */
    public fun destroy() {
        destroyDisposable.dispose()
    }

    fun startScheduler() {
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        val shopId = CommonlyMethod.parseInt(ixsaliaPreferenceManager.shopId)
        // doOnSubscribe resets minuteCount at subscription. The first tick arrives after one
        // minute. The filter runs before the mapper, so ep is cleared only for ticks that pass.
        destroyDisposable.add(
                Observable.interval(1, TimeUnit.MINUTES, Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .filter(RefreshCheckPredicate)
                        .map(MinuteIndexMapper)
                        .doOnSubscribe(ResetCounterConsumer)
                        .map(CacheRetryTask(shopId))//retry
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NoOpConsumer, ErrorLogConsumer)
        )

    }

    /**
     * 一次处理多个商品
     * @param operationType 操作类型
     * @param mList 商品列表
     */
    fun uploadGuaranteePeriodChange(operationType: Int, mList: List<HashMap<String, Any>>) {
        val gson = Gson()
        val json = gson.toJson(mList)
        TrackLogger.trackImportantLog("productGuaranteePeriodChange", json)

        val map = HashMap<String, Any>()
        map["operationType"] = operationType
        // The product maps are sent as a JSON array under products, next to operationType.
        val products = CommonlyMethod.listObjectMapToJsonArray(mList)
        map["products"] = products

        try {
            // This catch covers only a failure to schedule the task. A failed response is cached
            // by UploadRunnable itself.
            Schedulers.io().scheduleDirect(UploadRunnable(map))
        } catch (e: Exception) {
            e.printStackTrace()
            insertHttpCache(NetworkClient(), map)
        }
    }
}
