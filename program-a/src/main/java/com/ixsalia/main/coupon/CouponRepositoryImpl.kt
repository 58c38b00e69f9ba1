/*
 * Puts the shop credentials from ShopPreferenceManager and the coupon code into a JSON body, then
 * posts it encrypted to the query or verify URL and wraps the reply in LqkDataResponse. Both
 * methods block, and they are called from callables on the io scheduler. Each request is logged
 * without its password, and each response is logged as returned.
 */
package com.ixsalia.main.coupon

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.preference.ShopPreferenceManager
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.hycoupon.entity.CouponInfoEntity
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.toast.MoshiUtils

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * 核销仓储
 *
 */
class CouponRepositoryImpl
/**
 * 构造器
 */
constructor() : CouponRepository {

    private val TAG = "HyCouponRepository"

    /**
     * 写核销入参pos拼接到json
     *
     * @param couponCode    兑换码
     * @param storeId       服务门店ID
     * @return 写核销是数据
     */
    fun writeOffRequest(couponCode: String, storeId: Int): LqkDataResponse<String> {
        // If any put throws JSONException, the trace is printed and the request is still sent with
        // the fields added so far.
        val jsonObject = JSONObject()
        try {
            val preference = ShopPreferenceManager(RootApplication.getApplication())
            jsonObject.put("username", preference.getUserName())
            jsonObject.put("password", preference.getPassword())
            jsonObject.put("shop_id", preference.getShopId())
            jsonObject.put("version", 1)
            jsonObject.put("code", couponCode)
            jsonObject.put("storeId", storeId)
            preference.close()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // 日志中不记录密码
        val logObject = JSONObject(jsonObject.toString()).apply { remove("password") }
        TrackLogger.trackInfoLog(TAG, "request " + ServerUrls.verifyHyCoupon() + ";" + logObject.toString())
        val lqkResponse = HttpRequestHelper.postEncryptedEntity(jsonObject.toString(),
                ServerUrls.verifyHyCoupon(), 1)
        TrackLogger.trackInfoLog(TAG, "response $lqkResponse")

        // The raw response message becomes the data string; VerifyCouponConsumer reads only
        // lqkResponse.
        return LqkDataResponse(lqkResponse, lqkResponse.message)
    }

    /**
     * 根据兑换码查询优惠券信息
     *
     * @param couponCode 兑换码
     * @return  兑换码核销信息
     *
     * @throws IOException          网络中断
     */
    @Throws(IOException::class)
    fun queryCouponInfo(couponCode: String): LqkDataResponse<CouponInfoEntity> {
        // Same body as writeOffRequest, without storeId.
        val jsonObject = JSONObject()
        try {
            val preference = ShopPreferenceManager(RootApplication.getApplication())
            jsonObject.put("username", preference.getUserName())
            jsonObject.put("password", preference.getPassword())
            jsonObject.put("shop_id", preference.getShopId())
            jsonObject.put("version", 1)
            jsonObject.put("code", couponCode)
            preference.close()
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // 日志中不记录密码
        val logObject = JSONObject(jsonObject.toString()).apply { remove("password") }
        TrackLogger.trackInfoLog(TAG, "request " + ServerUrls.queryHyCoupon() + ";" + logObject.toString())
        val lqkResponse = HttpRequestHelper.postEncryptedEntity(jsonObject.toString(),
                ServerUrls.queryHyCoupon(), 1)
        TrackLogger.trackInfoLog(TAG, "response $lqkResponse")

        val data: CouponInfoEntity
        // On success the response message is parsed as the coupon JSON. A null parse result or an
        // unsuccessful response yields an empty CouponInfoEntity, so data is never null when
        // CouponInfoConsumer inspects its state flags.
        if (lqkResponse.isSuccess) {
            //成功的时候解析json
            data = MoshiUtils.fromJson(lqkResponse.message, CouponInfoEntity::class.java) ?: CouponInfoEntity()
        } else {
            //失败新对象
            data = CouponInfoEntity()
        }
        return LqkDataResponse(lqkResponse, data)
    }

}
