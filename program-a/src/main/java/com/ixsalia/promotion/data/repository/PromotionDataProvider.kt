/*
 * Provides the PromotionDataSource queries on top of PromotionBusinessModel: each method opens a
 * model, runs one query, closes the model and returns the result. getAllPromotions also appends
 * one generated storewide promotion for each member rank that has a real discount, when member
 * discount is enabled. Those ranks come from the server through loadMemberRanks when businessMode
 * is 1, and from the settings table otherwise. formatDiscountLabel builds the rank's display
 * label, either as a percent off or as a tenth of the discount followed by a unit string.
 */
package com.ixsalia.promotion.data.repository

import android.content.Context
import android.text.TextUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.businessmodel.PromotionBusinessModel
import com.ixsalia.db.entity.MemberRankDiscount
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.db.promotion.entity.PeopleTypeEntity
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity
import com.ixsalia.db.promotion.entity.ProductPromotionEntity
import com.ixsalia.db.promotion.entity.PromotionEntity
import com.ixsalia.db.promotion.entity.StorewideTypeEntity
import com.ixsalia.db.tablemodel.SettingTableModel
import com.ixsalia.db.util.DateRangeUtil
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.promotion.R
import com.ixsalia.promotion.datasource.PromotionDataSource
import com.ixsalia.util.HttpUtil
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.NumberUtil
import org.json.JSONArray
import org.json.JSONObject

class PromotionDataProvider(private val mContext: Context) : PromotionDataSource {

    override fun getAllPromotions(): ArrayList<PromotionEntity> {
        val promotionBusinessModel = PromotionBusinessModel(mContext)
        val entityList = promotionBusinessModel.getPromotions(true)
        promotionBusinessModel.close()

        // When member discount is off, the list is returned exactly as the model produced it.
        if (LQKConfiguration.getInstance().isMemberDiscountEnabled()) {//会员折扣是否开启
            // loadMemberRanks returns the parsed list straight from HttpUtil.request, so this path
            // waits for the network reply.
            val memberDiscounts: List<MemberRankDiscount> = if (RootApplication.getIxsaliaPreferenceManager().businessMode == 1) {
                loadMemberRanks()
            } else {
                // run/apply reads memberRankDiscount, closes the table model, and yields that list
                // as the value of the else branch.
                SettingTableModel(mContext).run {
                    memberRankDiscount.apply {
                        close()
                    }
                }
            }
            for (discount in memberDiscounts) {
                // A rankDiscount of 100.0 means full price (0% off in formatDiscountLabel), so
                // such ranks get no promotion.
                if (discount.rankDiscount != 100.0) {
                    // The title is the rank name, a space and the label. For example, rank "Gold"
                    // with rankDiscount 85 gives "Gold 15%" when conversion is on, or "Gold 8.5"
                    // plus the unit string when it is off.
                    val promotionEntity = DateRangeUtil.createPromotion(discount.rankName + " " + formatDiscountLabel(discount), mContext, 1)
                    val people_type = PeopleTypeEntity(discount.id, discount.rankName)//会员类型
                    val storewide_type = StorewideTypeEntity(2, RootApplication.getApplication().getString(R.string.promotion_storewide))
                    promotionEntity.setStorewideTypeEntity(storewide_type)
                    promotionEntity.setPeopleTypeEntity(people_type)
                    // The raw rankDiscount (for example 85) is stored, not the converted label
                    // value.
                    promotionEntity.setDiscount(discount.rankDiscount)

                    entityList.add(promotionEntity)
                }
            }
        }

        return entityList
    }

    /**
     * The lookup depends on quantity, amount and the optional member, and returns null when no
     * promotion applies.
     */
    override fun findProductPromotion(productId: Long, productTypeId: Long, productQty: Double, productAmount: Double, entity: VipEntity?): PosActivityProductPromotionEntity? {
        val promotionBusinessModel = PromotionBusinessModel(mContext)
        val productPromotionEntity = promotionBusinessModel.getProductPromotion(productId, productTypeId, productQty, productAmount, entity)
        promotionBusinessModel.close()
        return productPromotionEntity
    }

    override fun getPromotionProducts(promotionId: Long, activeId: Long): ArrayList<ProductPromotionEntity> {
        val promotionBusinessModel = PromotionBusinessModel(mContext)
        val entities = promotionBusinessModel.queryPromotionProducts(promotionId, activeId)
        promotionBusinessModel.close()
        return entities
    }

    override fun hasProductPromotion(): Boolean {
        val promotionBusinessModel = PromotionBusinessModel(mContext)
        val hasProductPromotion = promotionBusinessModel.hasProductPromotion()
        promotionBusinessModel.close()
        return hasProductPromotion
    }

    /**
     * 从服务器加载会员等级类型、会员等级折扣
     */
    private fun loadMemberRanks(): List<MemberRankDiscount> {
        // An empty response returns an empty list. Any parse exception is caught, so the list
        // keeps the ranks added before the failure.
        val results = ArrayList<MemberRankDiscount>()
        val shopid = RootApplication.getIxsaliaPreferenceManager().shopId
        val map = HashMap<String, String>()
        map["shopid"] = shopid

        val url = ServerUrls.checkBpartner()
        val res = HttpUtil.request(url, RootApplication.getApplication().applicationContext, map)
        if (!TextUtils.isEmpty(res)) {
            try {
                val jsonMap = JsonUtils.jsonToMap(res)
                var json_temp: JSONObject

                // A missing key becomes the string "null", so JSONObject throws here and the catch
                // returns what was built so far.
                json_temp = JSONObject("${jsonMap["sSilverCard"]}")
                // The id is the shopId string with "26001" appended, then parsed, so shopId "12"
                // gives 1226001. The second argument is the rank index: 0 silver, 1 gold, 2
                // diamond.
                results.add(MemberRankDiscount((RootApplication.getIxsaliaPreferenceManager().shopId + "26001").toLong(),
                        0, json_temp.getDouble("start_amount"), json_temp.getDouble("discount"), json_temp.getString("name"), 1.0, 0))

                json_temp = JSONObject("${jsonMap["sGoldCard"]}")
                results.add(MemberRankDiscount((RootApplication.getIxsaliaPreferenceManager().shopId + "26002").toLong(),
                        1, json_temp.getDouble("start_amount"), json_temp.getDouble("discount"), json_temp.getString("name"), 1.0, 0))

                json_temp = JSONObject("${jsonMap["sDiamondCard"]}")
                results.add(MemberRankDiscount((RootApplication.getIxsaliaPreferenceManager().shopId + "26003").toLong(),
                        2, json_temp.getDouble("start_amount"), json_temp.getDouble("discount"), json_temp.getString("name"), 1.0, 0))

                // A missing key gives the text "null", which is not empty, so JSONArray then
                // throws and only the three fixed ranks are kept.
                val moreMemberLevels = "${jsonMap["sMoreMemberLevels"]}"
                if (!TextUtils.isEmpty(moreMemberLevels)) {
                    val levelsArray = JSONArray(moreMemberLevels)
                    val jArrayLength = levelsArray.length()
                    for (i in  0 until jArrayLength) {
                        json_temp = levelsArray.optJSONObject(i)

                        val ind = json_temp.optInt("id")
                        val rankName = json_temp.optString("name")
                        val startAmount = json_temp.optDouble("start_amount")
                        val discount = json_temp.optDouble("discount")
                        // Extra levels use their JSON id as both the id and the rank index. A
                        // missing key falls back to the opt defaults: 0, NaN or an empty string.
                        results.add(MemberRankDiscount(ind.toLong(), ind, startAmount, discount, rankName))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return results
    }

    private fun formatDiscountLabel(discount: MemberRankDiscount): String {
        // The resource flag picks the label style; both branches use NumberUtil.format for the
        // number.
        return if (mContext.resources.getBoolean(R.bool.is_DiscountConvertion)) {//判断是否开启折扣转化
            // For example, rankDiscount 85 yields "15" followed by "%".
            NumberUtil.format(100.0 - discount.rankDiscount) + "%"
        } else {
            // For example, rankDiscount 85 yields 8.5 followed by the unit string.
            NumberUtil.format(discount.rankDiscount / 10) + mContext.getString(R.string.member_discount_unit)
        }
    }
}
