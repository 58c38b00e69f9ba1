/*
 * Base for advert types carrying payload T: it holds the advertiser record and the latest
 * response, and runs a fixed display sequence once a response arrives. onAdvertResponse stores the
 * response and calls the subclass hooks for showing and playing. It may then open the floating
 * window and finally persists playLog. The floating window opens only when the local play-log
 * count for advertKey is zero and a blocking server check asks for monitoring. playLog is saved
 * only if it has been set by the time savePlayLog runs.
 */
package com.ixsalia.dualscreenadvert.advert

import android.content.Context
import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.entity.AdvertResponse
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.network.RetrofitProvider
import com.ixsalia.dualscreenadvert.network.api.ApiService
import com.ixsalia.dualscreenadvert.network.request.CheckShowTakePhotoRequest
import com.ixsalia.dualscreenadvert.room.AdvertDatabase
import com.ixsalia.dualscreenadvert.room.entity.PlayLog
import com.ixsalia.print.util.ThreadUtils
import com.ixsalia.util.log.AppLogger

abstract class BaseAdvert<T>(
    private val context: Context,
    val advertiser: AdvertiserInfo
) : AdvertCallback<T>, AdvertObserver<T> {

    /**
     * Set only by onAdvertResponse, before any hook runs, so every hook can read the current
     * response.
     */
    var advertResponse: AdvertResponse<T>? = null
        private set

    /**
     * Built on first access, then reused for this instance.
     */
    val api: ApiService by lazy { RetrofitProvider.createService(ApiService::class.java) }
    var playLog: PlayLog? = null

    open val extraInfo: String
        get() = ""

    protected val platformName: String
        protected get() = advertiser.platform_name

    /**
     * True when countBySourceUrl finds at least one row for the current user phone and advertKey;
     * a missing database or DAO counts as 0 and gives false.
     */
    private fun hasPlayedToday(): Boolean {
        val advertKey = advertKey
        val playLogDao =
            AdvertDatabase.getDatabase(context)?.getPlayLogDao()
        val count = playLogDao?.countBySourceUrl(
            AdvertManager.newInstance().userPhone,
            advertKey
        ) ?: 0

        AppLogger.debug(
            platformName,
            " 播放:" + advertKey + " 出现次数" + count
        )
        return count > 0
    }

    /**
     * Returns the url of the first entry whose name matches exactly, so with duplicate names the
     * earlier entry wins; returns an empty string when requestUrl is null or nothing matches.
     */
    protected fun findUrlByName(name: String): String {
        val urls = advertiser.requestUrl
        if (urls != null) {
            for (info in urls) {
                if (name == info.name) {
                    return info.url
                }
            }
        }
        return ""
    }

    //广告返回数据以后 执行
    open fun onAdvertResponse(mAdvertResponse: AdvertResponse<T>) {
        // Stored first so each later step sees this response; the steps then run in this order,
        // synchronously except for the floating window task posted to the main thread.
        advertResponse = mAdvertResponse
        onBeforeShow()
        onShow()
        showHintDialog()
        preload()
        onPlayStart()
        onPlayEnd()
        savePlayLog()
    }

    /**
     * 是否需要悬浮窗监控
     *
     * @return true 需要监控
     */
    open val isMonitorRequired: Boolean
        get() {
            // Blocking Retrofit call on the current thread. Only a successful response whose body
            // has result true, non-null data and isMonitor equal to 1 gives true; any exception is
            // printed and gives false.
            try {
                val call = api.checkShowTakePhoto(
                    CheckShowTakePhotoRequest(advertiser.platform_id, advertKey)
                )
                val response = call.execute()
                return if (response != null && response.isSuccessful) {
                    val takePhotoResponse = response.body()
                    takePhotoResponse != null && takePhotoResponse.result && takePhotoResponse.data != null && takePhotoResponse.data!!.isMonitor == 1
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

    /**
     * 第一次出现在悬浮窗
     */
    private fun showHintDialog() {
        // Short-circuit: the server check runs only when no play log exists. The window is added
        // on the main thread because Android views must be touched there.
        if (!hasPlayedToday() && isMonitorRequired) {
            ThreadUtils.runInMainThread(FloatingAddTask)
        }
    }

    open fun savePlayLog() {
        AppLogger.debug(
            platformName, "[开始保存播放记录]"
        )
        // Nothing is stored or counted when playLog is still null.
        if (playLog != null) {
            // 保存数据库
            val playLogDao =
                AdvertDatabase.getDatabase(context)?.getPlayLogDao()
            playLogDao?.insert(playLog!!)

            AppLogger.debug(
                platformName, "[插入播放记录成功]:" + playLog
            )

            // Runs even when the database is unavailable and the insert above was skipped.
            AdvertManager.newInstance().getAdvertPlayer()?.increment()
        }
    }

    abstract fun onDelay(delay: Long)

    abstract fun test(): Boolean

    abstract fun prepareShow()

    abstract fun preload()

    abstract fun onPlayStart()

    abstract fun onPlayEnd()

    abstract fun onBeforeShow()

    abstract fun onShow()

    abstract val advertKey: String

    open fun uploadAdvertiser() {
        AdvertManager.newInstance().updateAdvertiser(advertiser)
    }

    val showLimit: Int
        get() = AdvertManager.newInstance().adPositionId ?: 0
}
