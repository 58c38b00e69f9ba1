/*
 * Talks to the promotion server and supplies the fixed list of promotion types. getCoupons posts a
 * query for one promotion type and maps the single JSON object in the reply to a VipCouponEntity.
 * updatePromotionStatus posts an id with a Y or N status. Both catch every exception and print it,
 * so callers get an empty list or a failed response instead of a throw.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.entity.VipCouponTypeEntity
import com.ixsalia.network.NetworkClient as OkHttpUtil
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.vip.R
import org.json.JSONObject

class CouponRepositoryImpl : CouponRepository {

    override
    fun getCoupons(): ArrayList<VipCouponEntity>
        {
            // The result holds zero or one entry: the add is the last step, so a missing JSON key
            // throws before anything is added and the empty list is returned.
            val promotions = ArrayList<VipCouponEntity>()
            try {
                val nc = OkHttpUtil()
                val map = HashMap<String, Any>()
                // Same type value 10 as the only entry in getCouponTypes.
                map["promotion_type"] = 10
                val jsonObject = nc.toRequestParams(map)
                val resp = nc.postRequest(jsonObject, ServerUrls.queryPromotionOne(), 1)
                if (!resp.isSuccess) {
                    return ArrayList()
                }
                if (resp.message.isEmpty()) {
                    return ArrayList()
                }
                val jsonData = JSONObject(resp.message)
                // An sIsActive of "Y" becomes state 1, and any other value becomes 2.
                promotions.add(VipCouponEntity(
                        jsonData.getLong("_id"),
                        jsonData.getString("sPromotionName"),
                        jsonData.getLong("nPromotionType"),
                        jsonData.getLong("nEndTime"),
                        jsonData.getLong("nFitPeople"),
                        jsonData.getDouble("fGiftAmount"),
                        jsonData.getString("sText"),
                        if (jsonData.getString("sIsActive") == "Y") 1 else 2,
                        false
                ))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return promotions
        }

    override
    fun getCouponTypes(): ArrayList<VipCouponTypeEntity>
        {
            val gifts = ArrayList<VipCouponTypeEntity>()
            // Built locally with no network call, so this list always has exactly one entry.
            gifts.add(VipCouponTypeEntity(10, R.drawable.ic_promotion_full_gift, RootApplication.getAppResources().getString(R.string.joining_gifts)))
            return gifts
        }

    override fun updatePromotionStatus(id: Long, status: Int): LqkResponse {
        try {
            val nc = OkHttpUtil()
            val map = HashMap<String, Any>()
            map["_id"] = id
            // Status 1 is sent as "Y", any other value as "N", matching the state mapping in
            // getCoupons.
            map["status"] = if (1 == status) "Y" else "N"
            val jsonObject = nc.toRequestParams(map)
            return nc.postRequest(jsonObject, ServerUrls.createPromotion(), 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only after an exception; its false flag and empty message make
        // CouponStateSuccessConsumer show its local failure string.
        return LqkResponse(false, 0, "")
    }

}
