/*
 * Runs one RuiQi ad through the BaseAdvert cycle. prepareShow takes a cached RuiQiAdResponse, or
 * fetches one with a request from RuiQiRequestBuilder, and passes it to onAdvertResponse; every
 * failure path calls uploadAdvertiser instead. preload hands the material url from advertKey to
 * the presentation controller as an image source and then blocks the calling thread for 15
 * seconds. onShow turns the held response into a PlayLog stored in playLog. test sends the same
 * request without caching and reports whether it came back with code 200.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import android.content.Context
import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.advert.AdvertType
import com.ixsalia.dualscreenadvert.advert.BaseAdvert
import com.ixsalia.dualscreenadvert.advert.BizPlayLogStatus
import com.ixsalia.dualscreenadvert.cache.AdvertCacheEntity
import com.ixsalia.dualscreenadvert.entity.AdvertResponse
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.room.entity.PlayLog
import com.ixsalia.dualscreenadvert.utils.LogUtils
import com.ixsalia.print.dualscreen.DualScreenPresentation
import org.apache.commons.lang3.RandomStringUtils
import java.util.concurrent.TimeUnit

 class RuiQiAdvert(context: Context,advertiserInfo: AdvertiserInfo):BaseAdvert<RuiQiAdResponse>(context,advertiserInfo) {

     /**
      * The full 15 s sleep follows setting the source; when there is no presentation or no
      * controller, only the sleep happens, but advertKey is still read first if they exist.
      */
     override fun preload() {
         DualScreenPresentation.getReference()?.controller?.apply {
             setSource(advertKey,AdvertType.IMAGE.type)
         }
         // 主动休息15秒
         sleepInterval()
     }


     override fun prepareShow() {
         //从缓存中获取广告数据
         val memoryCache = AdvertManager.newInstance().memoryCache
         // A missing entry yields null, which fails the is-check below just as an entry of another
         // response type does, so both fall through to a network request.
         val advertResponse = memoryCache.get(advertiser.platform_id)?.advertResponse
         if (advertResponse is RuiQiAdResponse){
             LogUtils.debug("$platformName 缓存获取广告body:${advertResponse?:""}")
             //调用广告响应方法
             onAdvertResponse(AdvertResponse(advertiser, advertResponse))
         }else{
             //获取广告请求
             try {
                 val adRequest = RuiQiRequestBuilder.buildRequest(advertiser)
                 LogUtils.debug("$platformName 获取广告requset$adRequest")
                 //发起请求
                 val response = api.requestRuiQiAd(findUrlByName("getAd"),adRequest).execute()
                 LogUtils.debug("$platformName 获取广告response:$response")
                 // Four outcomes lead to uploadAdvertiser: a non-successful HTTP status, a null
                 // body, a body code other than 200, or any exception thrown while building or
                 // executing the request.
                 if (response.isSuccessful){
                     val body = response.body()
                     LogUtils.debug("$platformName 获取广告body:$body")
                     if (body!=null){
                         if (body.code==200){
                             //获取到广告数据保存到缓存，一分钟后过期
                             val expire = 60000 + System.currentTimeMillis()
                             LogUtils.debug("$platformName 获取广告缓存过期时间:$expire")
                             // The entry is keyed by platform_id and carries the expiry time; e.g.
                             // a body fetched at 1,000,000 ms is stored with 1,060,000 ms.
                             memoryCache.put(advertiser.platform_id,AdvertCacheEntity(advertiser.platform_id,body,expire))
                             //调用广告响应方法
                             onAdvertResponse(AdvertResponse(advertiser, body))
                         }else{
                             uploadAdvertiser()
                         }
                     }else{
                         uploadAdvertiser()
                     }
                 }else{
                     uploadAdvertiser()
                 }
             }catch (ex:Exception){
                 ex.printStackTrace()
                 uploadAdvertiser()
             }
         }
     }

     /**
      * TimeUnit.SECONDS.sleep blocks the calling thread and can throw InterruptedException.
      */
     fun sleepInterval(){
         TimeUnit.SECONDS.sleep(15)
     }

    /**
     * 测试方法
     */
    override fun test(): Boolean {
        var succeeded = false
        try {
            val adRequest = RuiQiRequestBuilder.buildRequest(advertiser)
            LogUtils.debug("$platformName test广告requset$adRequest")
            //发起请求
            val response = api.requestRuiQiAd(findUrlByName("getAd"),adRequest).execute()
            LogUtils.debug("$platformName test获取广告response:$response")
            if (response.isSuccessful){
                val body = response.body()
                LogUtils.debug("$platformName test获取广告body:$body")
                // True only for a successful HTTP status with a non-null body whose code is 200;
                // the 15 s sleep runs after any successful status, whatever the code.
                succeeded = body!=null&&body.code==200
                sleepInterval()
            }
        }catch (ex:Exception){
            // Any exception, including an interrupt during the sleep, makes the test report false.
            ex.printStackTrace()
            succeeded = false
        }
        return succeeded
    }

     /**
      * The !! throws NullPointerException while advertResponse is null, so preload and onShow need
      * a response to be set before they run.
      */
     override val advertKey: String get() {
         return advertResponse!!.t.data.adMaterial.url
     }

     override fun onBeforeShow() {

     }

     override fun onShow() {
         val localAdvertResponse = advertResponse!!
         // The advertiser here comes from the held AdvertResponse, not from this instance's own
         // advertiser field.
         val advertiser = localAdvertResponse.advertiser
         val presentTime = System.currentTimeMillis()
         val nowUserPhone = AdvertManager.newInstance().userPhone
         val advertKey = this.advertKey
         val extraInfo = this.extraInfo
         // Time is stored both in milliseconds and as Int seconds, e.g. 1,700,000,000,123 ms gives
         // 1,700,000,000. orderSn is the current millis followed by RandomStringUtils.randomNumeric(19), the same form as
         // the request id.
         val adPlayLog = PlayLog(
             presentTime,
             nowUserPhone,
             extraInfo,
             advertiser.platform_id,
             (presentTime / 1000).toInt(),
             gmtEnd = 0,
             sourceUrl = advertKey,
             requestId = System.currentTimeMillis().toString() + RandomStringUtils.randomNumeric(19),
             adPositionId = showLimit,
             bizStatus = BizPlayLogStatus.BILL_NONE.status,
             hasUpload = 0
         )
         // onShow only records this log in playLog; the remaining show and play hooks have empty
         // bodies.
         playLog = adPlayLog
     }

     override fun onDelay(delay: Long) {

     }

     override fun onPlayStart() {

     }

     override fun onPlayEnd() {

     }


}
