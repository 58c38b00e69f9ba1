/*
 * Performs the coupon network calls synchronously, so callers such as the presenter's callables
 * must run them off the main thread. Each method builds a parameter map and posts it through the
 * network client. Any exception is turned into a failed response or an empty list instead of being
 * thrown.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.network.NetworkClient as OkHttpUtil
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import org.json.JSONObject

class CouponRepositoryImpl : CouponRepository
{
    override fun changeCouponState(id: Long, status: Int): LqkResponse
    {
        try
        {
            val okHttpUtil = OkHttpUtil()
            val params = HashMap<String, Any>()
            params["_id"] = id
            // Maps the numeric state to the server's flag: 1 becomes "Y", and any other value,
            // including 2 from loadCouponList, becomes "N".
            params["status"] = if (1 == status) "Y" else "N"
            return okHttpUtil.postRequest(okHttpUtil.toRequestParams(params), ServerUrls.createPromotion(), 1)
        } catch (e: Exception)
        {
            e.printStackTrace()
            // Returns a failure with code 0 and an empty message; CouponStateConsumer shows its
            // default failure string for such a response.
            return LqkResponse(false, 0, "")
        }
    }

    override fun saveCoupon(vipCouponEntity: VipCouponEntity): LqkResponse
    {
        try
        {
            val okHttpUtil = OkHttpUtil()
            val params = HashMap<String, Any>()
            params["_id"] = vipCouponEntity.vipCouponID
            params["gift_amount"] = vipCouponEntity.giftBalanceAmount
            return okHttpUtil.postRequest(okHttpUtil.toRequestParams(params), ServerUrls.createPromotion(), 1)
        } catch (e: Exception)
        {
            e.printStackTrace()
            return LqkResponse(false, 0, "")
        }
    }

    override fun loadCouponList(promotionId: Long): ArrayList<VipCouponEntity>
    {
        val coupons = ArrayList<VipCouponEntity>()
        val okHttpUtil = OkHttpUtil()
        try
        {
            val params = HashMap<String, Any>()
            params["promotion_type"] = 10
            val lqkResponse = okHttpUtil.postRequest(okHttpUtil.toRequestParams(params), ServerUrls.queryPromotionOne(),
                    1)
            // A failed response or an empty body yields an empty list, without any attempt to
            // parse it.
            return if (!lqkResponse.isSuccess || lqkResponse.message.isEmpty()) ArrayList()
            else
            {
                // The body is parsed as a single JSON object, so the list holds at most one
                // coupon. A missing key or a wrong type throws, and the catch below returns an
                // empty list.
                val couponBean = JSONObject(lqkResponse.message)
                // sIsActive "Y" maps to state 1 (running), and any other value maps to 2; the last
                // argument is fixed to false.
                val entity = VipCouponEntity(
                        couponBean.getLong("_id"), //_id
                        couponBean.getString("sPromotionName"), //sPromotionName
                        couponBean.getLong("nPromotionType"), //nPromotionType
                        couponBean.getLong("nEndTime"), //nEndTime
                        couponBean.getLong("nFitPeople"), //nFitPeople
                        couponBean.getDouble("fGiftAmount"), //fGiftAmount
                        couponBean.getString("sText"), //sText
                        if (couponBean.getString("sIsActive") == "Y") 1 else 2,
                        false
                )
                ArrayList<VipCouponEntity>().apply { add(entity) }
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
            return coupons
        }
    }
}
