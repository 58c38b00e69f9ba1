/*
 * Runs one advert platform's request, display and billing steps. prepareShow builds a request URL
 * with LeJuLiangUrlBuilder and fetches a LeJuLiangResponse. A good response goes to
 * onAdvertResponse, wrapped with the advertiser; anything else goes to uploadAdvertiser. preload
 * reads the first ad's creative URL, picks video or image from its extension and sets it on the
 * dual-screen presentation controller. onShow creates the PlayLog that onPlayStart later updates
 * with a billing status from the impression call, and test repeats the fetch without storing the
 * result.
 */
package com.ixsalia.dualscreenadvert.advert.lejuliang

import android.content.Context

import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.advert.AdvertType
import com.ixsalia.dualscreenadvert.advert.BaseAdvert
import com.ixsalia.dualscreenadvert.advert.BizPlayLogStatus
import com.ixsalia.dualscreenadvert.entity.AdvertResponse
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.room.entity.PlayLog
import com.ixsalia.dualscreenadvert.utils.LogUtils
import com.ixsalia.print.dualscreen.DualScreenPresentation

import java.util.concurrent.TimeUnit

import retrofit2.Response

class LeJuLiangAdvert(context: Context, advertiserInfo: AdvertiserInfo) : BaseAdvert<LeJuLiangResponse>(context, advertiserInfo) {
  /**
   * Lower-case file extensions treated as video; any other extension after the last dot counts as
   * an image.
   */
  private val list = arrayListOf("mp4", "rm", "rmvb", "mov", "mtv", "dat", "wmv", "avi", "3gp", "amv", "dmv", "flv")

  override fun preload() {
    val advertResponse = advertResponse
    // Returns without touching the display when no response is stored or it has no ad.
    val creativeImg = advertResponse?.t?.ads?.firstOrNull()?.creativeImg ?: return
    val url = creativeImg.creativeUrl
    // A URL with no dot is skipped entirely, so no source is set and the 15-second pause does not
    // happen.
    if (url.contains(".")) {
      // Takes everything after the last dot: "clip.MP4" gives "MP4", lowercased to "mp4" and so
      // VIDEO, while "a.jpg?x=1" gives "jpg?x=1" and so IMAGE.
      val extension = url.substring(url.lastIndexOf(".") + 1, url.length)
      val type = if (list.contains(extension.lowercase())) AdvertType.VIDEO else AdvertType.IMAGE
      // advertKey is the same first-ad creative URL read above; it is passed with the type's
      // numeric code.
      DualScreenPresentation.getReference()?.controller?.setSource(advertKey, type.type)
      // Blocks the calling thread for 15 seconds after the source is set.
      sleepBeforeRetry()
    }
  }

  override fun onShow() {
    val advertResponse = advertResponse
    // Throws if no response is stored, so onShow must run only after prepareShow has delivered one
    // through onAdvertResponse.
    val advertiser = advertResponse!!.advertiser
    val time = System.currentTimeMillis()
    // Start time is kept in milliseconds and again in seconds; the id is the current millis
    // followed by 19 random digits, and the billing status stays BILL_NONE until onPlayStart
    // replaces it.
    playLog = PlayLog(
      time,
      AdvertManager.newInstance().userPhone,
      extraInfo,
      advertiser.platform_id,
      (time / 1000).toInt(),
      0,
      advertKey,
      System.currentTimeMillis().toString() + org.apache.commons.lang3.RandomStringUtils.randomNumeric(19),
      showLimit,
      BizPlayLogStatus.BILL_NONE.status,
      0,
    )
  }

  override val extraInfo: String
    get() {
      super.extraInfo
      // Returns the first ad's creative id as text, or an empty string when the list is null or
      // empty.
      val ads = advertResponse!!.t.ads
      return if (!ads.isNullOrEmpty()) ads[0].adCreativeId.toString() else ""
    }

  override val advertKey: String
    get() {
      val ads = advertResponse!!.t.ads
      // Returns the first ad's creative URL, or an empty string when there are no ads.
      return if (!ads.isNullOrEmpty()) ads[0].creativeImg.creativeUrl else ""
    }

  override fun onBeforeShow() {

  }

  override fun prepareShow() {
    // Throws if the advertiser has no URL named "getAd".
    val url = LeJuLiangUrlBuilder.buildRequestUrl(findUrlByName("getAd")!!, advertiser)
    LogUtils.debug("$platformName 获取广告requset$url")
    try {
      // execute blocks the calling thread until the response arrives.
      val response = api.fetchLeJuLiangAd(url).execute()
      LogUtils.debug("$platformName 获取广告response:$response")
      if (response.isSuccessful) {
        val advertResponse = response.body()
        LogUtils.debug("$platformName 获取广告body:$advertResponse")
        // Only a body with return_code 200 counts as an ad; HTTP errors, a null body, other codes
        // and any exception all end in uploadAdvertiser.
        if (advertResponse != null && advertResponse.return_code == 200) {
          onAdvertResponse(AdvertResponse(advertiser, advertResponse))
        } else {
          uploadAdvertiser()
        }
      } else {
        uploadAdvertiser()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      uploadAdvertiser()
    }
  }

  override fun onPlayStart() {
    val url = advertResponse?.t?.ads?.firstOrNull()?.impressionUrl
    // With no impression URL list, or an empty one, nothing is called and playLog stays unchanged.
    if (url.isNullOrEmpty()) {
      return
    }
    var status = BizPlayLogStatus.NORMAL.status
    // Only the first impression URL is called.
    val impressUrl = url[0]
    val httpStatusCode = executeWithRetry(impressUrl)
    val logText = String.format("$platformName 播放结束回调:requestId:%s,callbackStartPlay,httpStatucCode:%d,url:%s\n", extraInfo, httpStatusCode, impressUrl)
    LogUtils.debug(logText)
    // Below 400 keeps NORMAL, 408 gives BILL_OUT_TIME, and any other code of 400 or more,
    // including the 500 used for exceptions, gives BILL_FAIL.
    if (httpStatusCode >= 400) {
      status = if (httpStatusCode == 408) BizPlayLogStatus.BILL_OUT_TIME.status else BizPlayLogStatus.BILL_FAIL.status
    }
    //状态需要修改\请求成功回调
    playLog = playLog!!.copy(bizStatus = status, gmtEnd = (System.currentTimeMillis() / 1000).toInt())
  }

  /**
   * Makes up to three GET attempts and returns the last status code, stopping at the first code
   * below 400. For example, 503, then an exception, then 200 returns 200, while three exceptions
   * return 500.
   */
  private fun executeWithRetry(url: String): Int {
    var callAd: Response<*>
    var httpStatusCode = 500
    var retryCount = 1
    while (retryCount <= 3) {
      // Reset on each attempt so a call that throws reports 500 rather than the previous attempt's
      // code.
      httpStatusCode = 500
      try {
        callAd = api.getUrl(url).execute()
        httpStatusCode = callAd.code()
      } catch (e: Exception) {
      }
      if (httpStatusCode < 400) {
        break
      }
      retryCount++
    }
    return httpStatusCode
  }

  override fun onDelay(delay: Long) {

  }

  override fun onPlayEnd() {

  }

  fun sleepBeforeRetry() {
    TimeUnit.SECONDS.sleep(15)
  }

  /**
   * Makes the same request as prepareShow but only reports whether a body with return_code 200
   * arrived. It does not store the body or call uploadAdvertiser, and any successful HTTP response
   * also waits 15 seconds before returning.
   */
  override fun test(): Boolean {
    val url = LeJuLiangUrlBuilder.buildRequestUrl(findUrlByName("getAd")!!, advertiser)
    LogUtils.debug("$platformName 获取广告requset$url")
    var advertResponse: LeJuLiangResponse? = null
    var success = false
    try {
      val response = api.fetchLeJuLiangAd(url).execute()
      LogUtils.debug("$platformName test获取广告response:$response")
      if (response.isSuccessful) {
        advertResponse = response.body()
        LogUtils.debug("$platformName test获取广告body:$advertResponse")
        val received = advertResponse != null && advertResponse.return_code == 200
        sleepBeforeRetry()
        success = received
      }
    } catch (e: Exception) {
      success = false
      e.printStackTrace()
    }
    return success
  }

}
