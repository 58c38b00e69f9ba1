/*
 * Runs one ad cycle against a single advertiser. prepareShow fetches a Simulation and hands it to
 * onAdvertResponse only when its code is 0; otherwise it falls back to uploadAdvertiser, which
 * then blocks for 15 seconds. Later steps read advertResponse and assume it holds data with at
 * least one material: preload shows the first material's URL as an image and blocks for its
 * show_time, onShow records a PlayLog, and advertKey returns that URL. Tracking requests go out
 * before showing and at play start, each tried up to three times. test repeats the fetch without
 * keeping the result.
 */
package com.ixsalia.dualscreenadvert.advert.simulation

import android.content.Context
import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.advert.AdvertType
import com.ixsalia.dualscreenadvert.advert.BaseAdvert
import com.ixsalia.dualscreenadvert.advert.BizPlayLogStatus
import com.ixsalia.dualscreenadvert.entity.AdvertResponse
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.room.entity.PlayLog
import com.ixsalia.print.dualscreen.DualScreenPresentation
import com.ixsalia.util.log.AppLogger
import retrofit2.Response
import java.util.concurrent.TimeUnit

class SimulationAdvert(context: Context, advertiserInfo: AdvertiserInfo) :
        BaseAdvert<Simulation>(context, advertiserInfo) {
    // Tracking callbacks are only sent when this is set.
    private var reportCallbacks: Boolean = false

    /**
     * Index 0 is the URL requested before showing and index 1 the one at play start; an empty
     * ad_tracking list gives null, so neither request is made.
     */
    private fun callbackString(simulation: Simulation, index: Int): String? {
        val adTracking = simulation.data!!.ad_tracking
        return if (adTracking.isEmpty()) {
            null
        } else adTracking[index]
    }

    /**
     * Tries the URL at most three times and stops at the first status below 400; a thrown
     * exception counts as 500. For example, answers of 503, 404 and 302 use three tries and return
     * 302, while three failures return the last status.
     */
    private fun requestUrl(url: String): Int {
        var code: Int = 500
        for (count in 3 downTo 1) {
            code = 500
            try {
                code = api.getUrl(url).execute().code()
            } catch (e: Exception) {
                // a failed request counts as status 500 and is retried
            }
            if (code < 400) {
                break
            }
        }
        return code;
    }

    override fun uploadAdvertiser() {
        super.uploadAdvertiser()
        // Each failed fetch in prepareShow ends here, so the calling thread is held for 15 seconds
        // before returning.
        TimeUnit.SECONDS.sleep(15)
    }

    override fun preload() {
        val simulation = advertResponse!!.t
        val material = simulation.data!!.materials[0]
        val url = material.url
        // Nothing is shown when no presentation or controller exists, yet the wait below still
        // happens.
        DualScreenPresentation.getReference()?.controller?.setSource(url, AdvertType.IMAGE.type)
        waitShowTime()
    }

    override fun onPlayStart() {
        if (!reportCallbacks) {
            return
        }
        val advertResponse = advertResponse
        val simulation = advertResponse!!.t
        val url = callbackString(simulation, 1)
        AppLogger.debug("ZmAdvertPlayerService","${platformName} 结束播放回调:$url")
        if (url != null) {
            val httpStatucCode = requestUrl(url)
            AppLogger.debug("ZmAdvertPlayerService","${platformName} 结束播放回调:requestId:%s,callbackStartPlay,httpStatucCode:%d,url:%s\n",
                    simulation.request_id, httpStatucCode,
                    url)
        }
    }

    override fun onBeforeShow() {
        if (!reportCallbacks) {
            return
        }
        val advertResponse = advertResponse
        val simulation = advertResponse!!.t
        val url = callbackString(simulation, 0)
        AppLogger.debug("ZmAdvertPlayerService","${platformName} 开始播放回调:$url")
        if (url != null) {
            val httpStatucCode = requestUrl(url)
            AppLogger.debug("ZmAdvertPlayerService","${platformName} 开始播放回调response:requestId:%s,callbackStartPlay,httpStatucCode:%d,url:%s\n",
                    simulation.request_id, httpStatucCode,
                    url)
        }
    }

    override fun onPlayEnd() {}
    override fun onDelay(delay: Long) {

    }

    override fun prepareShow() {
        // The first argument is the current time in milliseconds with the result of randomNumeric(19)
        // appended.
        val response: Response<Simulation> = api.getSimulationResult(System.currentTimeMillis().toString() + org.apache.commons.lang3.RandomStringUtils.randomNumeric(19), advertiser.channelId).execute()
        AppLogger.debug("ZmAdvertPlayerService","${platformName} 获取广告response:$response")
        // Only an HTTP success with a body whose code is exactly 0 is accepted. A null code, any
        // other code, an empty body or an HTTP error all reach uploadAdvertiser, while an
        // exception from execute() propagates out of this method.
        if (response.isSuccessful) {
            val body = response.body()
            AppLogger.debug("ZmAdvertPlayerService","${platformName} 获取广告body:$body")
            if (body != null) {
                val code = body.code
                if (code != null && code == 0) {
                    onAdvertResponse(AdvertResponse(advertiser, body))
                    return
                }
            }
        }
        uploadAdvertiser()
    }

    override val advertKey: String get() {
        return advertResponse!!.t.data!!.materials[0].url
    }

    override fun onShow() {
        val data = advertResponse!!.advertiser
        val simulation = advertResponse!!.t
        val startTime = System.currentTimeMillis()
        val userPhone = AdvertManager.newInstance().userPhone
        val platformId = data.platform_id
        val playSource = ""
        // Seconds by integer division, e.g. a start of 1700000000123 ms gives 1700000000.
        val timeOfStartShow = (startTime / 1000).toInt()
        val playTime = 0
        val materialUrl = simulation.data!!.materials[0].url
        val requestId = simulation.request_id
        val playTimeLimit = showLimit
        val status = BizPlayLogStatus.NORMAL.status
        val outCallbackCode = 0
        val playLog = PlayLog(startTime, userPhone, playSource, platformId, timeOfStartShow,
                playTime, materialUrl, requestId, playTimeLimit, status, outCallbackCode)
        this.playLog = playLog
    }

    fun waitShowTime() {
        //等待播放完成
        val advertResponse = advertResponse
        val material = advertResponse?.t?.data?.materials?.get(0)
        // Falls back to 15 seconds when there is no response or no data; the sleep blocks the
        // calling thread.
        val time = material?.show_time ?: 15
        TimeUnit.SECONDS.sleep(time.toLong())
    }

    override fun test(): Boolean {
        var status = false
        val response = api.getSimulationResult(System.currentTimeMillis().toString() + org.apache.commons.lang3.RandomStringUtils.randomNumeric(19), advertiser.channelId).execute()
        AppLogger.debug("ZmAdvertPlayerService",platformName + " test获取广告response:" + response)
        if (response.isSuccessful) {
            val body = response.body()
            AppLogger.debug("ZmAdvertPlayerService",platformName + " test获取广告body:" + body)
            if (body != null) {
                val code = body.code
                if (code != null && code == 0) {
                    // Success also waits for the show time, read from the current advertResponse
                    // because this result is not passed to onAdvertResponse, so without a prior
                    // response the wait is 15 seconds.
                    status = true
                    waitShowTime()
                }
            }
        }
        return status
    }

}
