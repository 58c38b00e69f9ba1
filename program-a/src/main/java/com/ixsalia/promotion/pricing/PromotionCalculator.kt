/*
 * Turns stored promotion records into the pricing structures used at checkout, and decides which
 * per-product promotion applies to a selected item. Order-level work runs through
 * buildOrderDiscount and buildPromotionSet. Both route each record by its promotion type into
 * whole-order or per-product lists, take the applicable product types from getFitProductTypes, and
 * skip the ids from getNotDiscountProductIds where a percentage applies. Per-product work runs
 * through selectPromotion, which checks each candidate's date rule, its people types via
 * matchesPeopleType and its buy thresholds via sumOtherPromotionQtyAndAmount, then keeps the first
 * candidate that passes. People types combine three built-in ids with member ranks from the local
 * settings table or from the server, chosen by preferences; no state is held between calls.
 */
package com.ixsalia.promotion.pricing

import android.text.TextUtils

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.DbUtils
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.db.util.DateRangeUtil
import com.ixsalia.db.entity.MemberRankDiscount
import com.ixsalia.db.entity.ProductTypeEntity
import com.ixsalia.db.entity.VipEntity
import com.ixsalia.db.promotionprice.PromotionTypeUtil
import com.ixsalia.db.promotionprice.TaxCalculator
import com.ixsalia.db.pricecalculation.entity.OrderDiscountSet
import com.ixsalia.db.pricecalculation.entity.PromotionSet
import com.ixsalia.db.pricecalculation.entity.Promotion
import com.ixsalia.db.pricecalculation.entity.PromotionDiscount
import com.ixsalia.db.pricecalculation.logic.OrderTypeEntity2
import com.ixsalia.db.promotion.entity.DateSelectEntity
import com.ixsalia.db.promotion.entity.GiftAndDiscountProductInfoEntity
import com.ixsalia.db.promotion.entity.PeopleTypeEntity
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity
import com.ixsalia.db.promotion.entity.ProductPromotionEntity
import com.ixsalia.db.promotion.entity.PromotionEntity
import com.ixsalia.db.tablemodel.SettingTableModel
import com.ixsalia.db.tablemodel.ProductTypeTable
import com.ixsalia.util.DateUtil
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.promotion.R
import com.ixsalia.promotion.data.entity.SelectProductInfo
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.HttpUtil
import com.ixsalia.util.StringUtils

import java.util.Calendar
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

object PromotionCalculator {
    
    /**
     * Reads member ranks from the local settings table and closes the model before returning;
     * getPeopleTypeEntity uses this when online membership is off.
     */
    private fun getLocalMemberRankDiscounts(): List<MemberRankDiscount> {
        val model = SettingTableModel(RootApplication.getApplication())
        val result = model.memberRankDiscount
        model.close()
        return result
    }
    
    /**
     * Fetches ranks from two server endpoints using the same credentials and shop id. The ranks
     * are built only when both responses are non-empty; any other outcome gives an empty list, and
     * exceptions raised by the requests or by parsing are swallowed. Credentials are read and the
     * preference manager closed before either request starts.
     */
    private fun fetchOnlineMemberRanks(): List<MemberRankDiscount> {
        val result = ArrayList<MemberRankDiscount>()
        val preferenceManager = IxsaliaPreferenceManager(RootApplication.getApplication())
        val userName = preferenceManager.userName
        val password = preferenceManager.password
        val shopId = preferenceManager.shopId
        preferenceManager.close()
        
        try {
            val params = HashMap<String, String>()
            params["user_name"] = userName
            params["password"] = password
            params["auth_type"] = "0"
            params["shop_id"] = shopId
            params["version"] = "1"
            
            val vipResponse = HttpUtil.post(ServerUrls.getVipUpgrade(), RootApplication.getApplication(), params, 10000)
            // The second request is made even if the first one returned nothing, because emptiness
            // is checked only after both calls.
            val bpartnerResponse = HttpUtil.post(ServerUrls.getBpartnerLevel(), RootApplication.getApplication(), params, 10000)
            
            if (!TextUtils.isEmpty(vipResponse) && !TextUtils.isEmpty(bpartnerResponse)) {
                return MemberRankDiscount.fromJson(JSONObject(vipResponse), JSONObject(bpartnerResponse))
            }
        } catch (e: Exception) {
        }
        
        return result
    }
    
    /**
     * Builds ranks for business mode 1 from a shop-level GET: three fixed card levels, then any
     * extra levels in sMoreMemberLevels. An empty response gives an empty list. A parse failure
     * clears whatever was already added, so callers get either all levels or none.
     */
    private fun fetchCardMemberRanks(): List<MemberRankDiscount> {
        val result = ArrayList<MemberRankDiscount>()
        val lm = RootApplication.getIxsaliaPreferenceManager()
        val shopId = lm.shopId
        
        val params = HashMap<String, String>()
        params["shopid"] = shopId
        val url = ServerUrls.checkBpartner()
        val response = HttpUtil.get(url, RootApplication.getApplication().applicationContext, params)
        
        if (!TextUtils.isEmpty(response)) {
            try {
                val data = JsonUtils.jsonToMap(response)
                
                // The three fixed card levels get ids of shop id + 26001..26003
                var silverLevel = JSONObject(data["sSilverCard"].toString())
                // parseLong takes a String, so shopId is text here and + appends digits instead of
                // adding them: shop id "12" gives "1226001", which parses to 1226001. The fixed
                // levels take rank numbers 0, 1 and 2 and pass the trailing 1.0 and 0 that the
                // extra levels omit.
                var memberId = java.lang.Long.parseLong(RootApplication.getIxsaliaPreferenceManager().shopId + 26001)
                result.add(MemberRankDiscount(memberId, 0, silverLevel.getDouble("start_amount"), silverLevel.getDouble("discount"), silverLevel.getString("name"), 1.0, 0))
                
                var goldLevel = JSONObject(data["sGoldCard"].toString())
                memberId = java.lang.Long.parseLong(RootApplication.getIxsaliaPreferenceManager().shopId + 26002)
                result.add(MemberRankDiscount(memberId, 1, goldLevel.getDouble("start_amount"), goldLevel.getDouble("discount"), goldLevel.getString("name"), 1.0, 0))
                
                var diamondLevel = JSONObject(data["sDiamondCard"].toString())
                memberId = java.lang.Long.parseLong(RootApplication.getIxsaliaPreferenceManager().shopId + 26003)
                result.add(MemberRankDiscount(memberId, 2, diamondLevel.getDouble("start_amount"), diamondLevel.getDouble("discount"), diamondLevel.getString("name"), 1.0, 0))
                
                // Extra levels are read from the raw response rather than from the parsed map; if
                // the key is absent or holds an empty string, the loop is skipped.
                var moreLevels = JSONObject(response).optString("sMoreMemberLevels")
                if (!TextUtils.isEmpty(moreLevels)) {
                    val levelArray = JSONArray(moreLevels)
                    val count = levelArray.length()
                    for (j in 0 until count) {
                        val level = levelArray.optJSONObject(j)
                        val levelId = StringUtils.parseInt("" + level.optInt("id").toString())
                        // Short level ids are prefixed with 2600
                        val memberLevelId = if (levelId > 2600) levelId.toLong() else java.lang.Long.parseLong("2600$levelId")
                        var name = level.optString("name")
                        var startAmt = level.optDouble("start_amount")
                        var discount = level.optDouble("discount")
                        // Extra levels keep the raw levelId as their rank number, while their id
                        // may carry the prefix.
                        result.add(MemberRankDiscount(memberLevelId, levelId, startAmt, discount, name))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                result.clear()
            }
        }
        
        return result
    }
    
    /**
     * Routes each record by its promotion type: 1 or 7 gives a whole-order entry, 2 or 8 a
     * per-product entry, and any other type gives nothing. A record has one type, so it lands in
     * at most one list. isDiscountPromotionType counts 1 and 7 as percentage types, so whole-order
     * maps hold percentages and per-product maps hold deduct amounts.
     */
    fun buildOrderDiscount(promotionEntityList: List<PromotionEntity>): OrderDiscountSet {
        val result = OrderDiscountSet()
        val wholeDiscountList = ArrayList<PromotionDiscount>()
        val productDiscountList = ArrayList<PromotionDiscount>()
        
        for (p in promotionEntityList) {
            val wholePricingPromo = buildTypeDiscountPromotion(p, 1, 7)
            if (wholePricingPromo != null) {
                wholeDiscountList.add(wholePricingPromo)
            }
            
            val productPricingPromo = buildTypeDiscountPromotion(p, 2, 8)
            if (productPricingPromo != null) {
                productDiscountList.add(productPricingPromo)
            }
        }
        
        result.setProductDiscounts(productDiscountList)
        result.setOrderDiscount(wholeDiscountList)
        
        return result
    }
    
    /**
     * Uses the same type routing as buildOrderDiscount, but produces Promotion objects that carry
     * a list of product-type ids and a threshold instead of a per-type map.
     */
    fun buildPromotionSet(promotionEntityList: List<PromotionEntity>): PromotionSet {
        val result = PromotionSet()
        val orderPromoList = ArrayList<Promotion>()
        val itemPromoList = ArrayList<Promotion>()
        
        for (p in promotionEntityList) {
            val orderDiscPromo = buildTypePromotion(p, 1, 7)
            if (orderDiscPromo != null) {
                orderPromoList.add(orderDiscPromo)
            }
            
            val itemDiscPromo = buildTypePromotion(p, 2, 8)
            if (itemDiscPromo != null) {
                itemPromoList.add(itemDiscPromo)
            }
        }
        
        result.setOrderPromotions(orderPromoList)
        result.setItemPromotions(itemPromoList)
        
        return result
    }
    
    // Result: [0] amount, [1] sales volume, [2] 1 if any type matched, [3] sumGiftAmount
    fun computeDiscountTotals(item: PromotionEntity, productTypeSalesVolumesMap: HashMap<Long, Double>,
                             productTypeAmountMap: HashMap<Long, OrderTypeEntity2>): DoubleArray {
        // Sums per-type figures for one promotion into the slots listed above. The product-scoped
        // path (storewide id 1, or a non-empty fit list) counts only fit types whose own discount
        // is not 100 and that appear in the amount map. Otherwise every entry in the amount map
        // counts, and the match flag is set even when the map is empty. Each counted id must also
        // be in the sales-volume map or the !! throws. Example: type A (amount 50, volume 2,
        // discount 90) and type B (amount 30, discount 100) give [50, 2, 1, A's gift sum].
        val result = DoubleArray(4)
        var matched = 0
        val basicFn = item.storewideTypeEntity
        
        val isAllProducts = if (basicFn != null && basicFn.getIdOfItem() == 1L) 1 else 0
        val hasFitTypes = if (item.getFitProductType() != null && item.getFitProductType().size > 0) 1 else 0
        val isProductFn = isAllProducts or hasFitTypes
        
        if (isProductFn != 0) {
            // When isAllProducts applies and the fit list is empty, getFitProductTypes supplies
            // every product type from the table.
            for (pt in getFitProductTypes(item)) {
                if (pt.getTypeDiscount() != 100.0 && productTypeAmountMap.containsKey(pt.ID)) {
                    result[0] += productTypeAmountMap[pt.ID]!!.amount
                    result[3] += productTypeAmountMap[pt.ID]!!.sumGiftAmount()
                    result[1] += productTypeSalesVolumesMap[pt.ID]!!
                    matched = 1
                }
            }
        } else {
            for (id in productTypeAmountMap.keys) {
                result[0] += productTypeAmountMap[id]!!.amount
                result[3] += productTypeAmountMap[id]!!.sumGiftAmount()
                result[1] += productTypeSalesVolumesMap[id]!!
            }
            matched = 1
        }
        
        result[2] = matched.toDouble()
        return result
    }
    
    /**
     * Checks a date rule against the current moment. Type 0 always passes. Every other type must
     * first fall within the begin and end bounds; type 1 may narrow that range, type 4 then also
     * needs the right day of month, and type 3 the right weekday. Other types pass on the range
     * check alone.
     */
    fun isInPromotionTime(dse: DateSelectEntity): Boolean {
        var type = dse.getDateType()
        var refDate = System.currentTimeMillis()
        
        if (type == 0) return true
        // Types 2, 3 and 4 compare the start of today instead of the current time;
        // both bounds are inclusive.
        if (2 == type || 3 == type || 4 == type) {
            refDate = DateUtil.getTodayStart()
        }
        if (refDate < dse.getBeginTime() || refDate > dse.getEndTime()) return false
        
        if (1 == type) {
            var lm = DbUtils.getIxsaliaPreferenceManager()
            // With the calendar limit on, type 1 passes only while the current time lies between
            // the start of the begin day and the start of the end day, so times later on the end
            // day do not pass.
            if (lm.isCalendarDateLimited()) {
                var calendar = Calendar.getInstance()
                calendar.setTime(Date(dse.getBeginTime()))
                
                var beginTime = DateRangeUtil.getDayStart(dse.getBeginTime())
                var endTime = DateRangeUtil.getDayStart(dse.getEndTime())
                
                if (refDate < beginTime || refDate > endTime) {
                    return false
                }
            }
        }
        
        if (4 == type) {
            // The first '1' in the mask gives the day of month, defaulting to 1
            var dayMask = dse.getMonthDayStr().toString()
            var chars = dayMask.toCharArray()
            var matchDay = "1"
            for (i in chars.indices) {
                if (chars[i] == '1') {
                    matchDay = (i + 1).toString()
                    break
                }
            }
            // Only the first marked day counts, even if the mask marks several. The comparison is
            // by string, so it depends on DateUtil returning the day in the same unpadded form
            // that (i + 1).toString() produces.
            if (DateUtil.getDayOfMonthString() != matchDay) return false
        }
        
        if (3 == type) {
            // Each character of the week mask stands for one weekday, indexed by
            // DateUtil.getDayOfWeek() minus one, so a value of 1 reads the first character. The
            // mask must be long enough for that index or the lookup throws.
            if ('1' != dse.getWeekDayStr()[DateUtil.getDayOfWeek() - 1]) return false
        }
        
        return true
    }
    
    /**
     * Returns the promotion's own type list when it has entries. A null or empty list means every
     * product type, queried afresh from the table on each call, so the builders below read the
     * table once per matching record.
     */
    fun getFitProductTypes(entity: PromotionEntity): ArrayList<ProductTypeEntity> {
        var types = entity.getFitProductType()
        if (types == null || types.isEmpty()) {
            var ptt = ProductTypeTable(RootApplication.getApplication())
            var all = ptt.queryProductTypes(true, true)
            ptt.close()
            return all
        }
        return types
    }
    
    /**
     * Returns the three built-in people types followed by member ranks. The built-ins take their
     * names from the people_type string array in order, so the array needs at least three entries.
     * With online members on, business mode 1 uses the card endpoint and other modes use the
     * two-endpoint fetch; otherwise ranks come from the local table. When a fetcher's request or
     * parse fails inside its try block, it returns an empty list and only the built-ins remain.
     */
    fun getPeopleTypeEntity(): List<PeopleTypeEntity> {
        val result = ArrayList<PeopleTypeEntity>()
        val rankNames = RootApplication.getApplication().resources.getStringArray(R.array.people_type)
        
        // Built-in people types: shop id + "111" + 003/002/001
        var lm = RootApplication.getIxsaliaPreferenceManager()
        var prefix = lm.shopId + "111"
        
        // The order matters: names at index 0 to 2 pair with 003, 002 and 001, which
        // matchesPeopleType treats as everyone, non-members only and members only.
        var defaultTypes = arrayOf(
            prefix + "003",
            prefix + "002",
            prefix + "001"
        )
        
        for (i in defaultTypes.indices) {
            result.add(PeopleTypeEntity(ToastUtil.parseLong(defaultTypes[i]), rankNames[i]))
        }
        
        var customRanks: List<MemberRankDiscount>
        
        var pref = RootApplication.getIxsaliaPreferenceManager()
        if (pref.isOnlineMember()) {
            if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
                customRanks = fetchCardMemberRanks()
            } else {
                customRanks = fetchOnlineMemberRanks()
            }
        } else {
            customRanks = getLocalMemberRankDiscounts()
        }
        
        for (r in customRanks) {
            result.add(PeopleTypeEntity(r.getId(), r.getRankName()))
        }
        
        return result
    }
    
    /**
     * Opens and closes the product-type table on each call; both builders compare the returned ids
     * against product-type ids.
     */
    fun getNotDiscountProductIds(): ArrayList<Long> {
        val ptt = ProductTypeTable(RootApplication.getApplication())
        val result = ptt.queryNotDiscountProductIds()
        ptt.close()
        return result
    }
    
    /**
     * Builds the per-type map for a record whose type is among types, and returns null otherwise.
     * Percentage types skip the ids from getNotDiscountProductIds; they use the promotion's
     * discount when the storewide scope id is 2 and each type's own discount otherwise. Other
     * types map every applicable type, excluded or not, to the deduct amount.
     */
    private fun buildTypeDiscountPromotion(promo: PromotionEntity, vararg types: Int): PromotionDiscount? {
        for (t in types) {
            if (t != promo.getPromotionType()) continue
            
            val result = PromotionDiscount()
            val discountMap = HashMap<Long, Double>()
            var applicableTypes = getFitProductTypes(promo)
            
            val processedIds = getNotDiscountProductIds()
            for (pt in applicableTypes) {
                if (isDiscountPromotionType(t)) {
                    if (processedIds.contains(pt.ID)) continue
                    val scope = promo.getStorewideTypeEntity()
                    if (scope != null && scope.getIdOfItem() == 2L) {
                        accumulateTypeDiscount(discountMap, pt, promo.getDiscount())
                    } else {
                        accumulateTypeDiscount(discountMap, pt, pt.getTypeDiscount())
                    }
                } else {
                    if (discountMap.containsKey(pt.ID)) {
                        // A type id that appears twice gets its deduct amounts added, e.g. 5 and 5
                        // give 10.
                        discountMap[pt.ID] = discountMap[pt.ID]!! + promo.getDeductAmount()
                    } else {
                        discountMap[pt.ID] = promo.getDeductAmount()
                    }
                }
            }
            
            result.setDiscountMap(discountMap)
            result.setPromotionID(promo.getID())
            return result
        }
        return null
    }
    
    /**
     * Returns null unless the record's type is among the given ones. Discount types, as judged by
     * PromotionTypeUtil rather than isDiscountPromotionType, drop excluded ids and store
     * TaxCalculator's complement of the discount with a minimum quantity. Other types keep every
     * id and store the deduct amount with a minimum amount.
     */
    fun buildTypePromotion(entity: PromotionEntity, vararg promotionTypeArray: Int): Promotion? {
        for (t in promotionTypeArray) {
            if (t != entity.getPromotionType()) continue
            
            val result = Promotion()
            result.setPromotionID(entity.getID())
            result.setPromotionName(entity.getName())
            
            val productIds = ArrayList<Long>()
            var applicableTypes = getFitProductTypes(entity)
            var excludedIds = getNotDiscountProductIds()
            
            for (pt in applicableTypes) {
                if (PromotionTypeUtil.isDiscountType(t) && excludedIds.contains(pt.ID)) continue
                productIds.add(pt.ID)
            }
            
            if (PromotionTypeUtil.isDiscountType(t)) {
                result.setPromotion(TaxCalculator.getDiscountComplement(entity.getDiscount()))
                result.setMinBuyNum(entity.getMinBuyNum())
            } else {
                result.setPromotion(entity.getDeductAmount())
                result.setMinBuyAmount(entity.getMinBuyAmount())
            }
            
            result.setProductIds(productIds)
            return result
        }
        return null
    }
    
    /**
     * Types 0, 1 and 7 count as percentage types. buildTypeDiscountPromotion is only called with
     * 1, 7, 2 or 8, so within that method only 1 and 7 take the percentage path.
     */
    fun isDiscountPromotionType(type: Int): Boolean {
        return type == 0 || type == 1 || type == 7
    }
    
    /**
     * The first discount for a type is stored as given; a repeat combines multiplicatively on the
     * percent scale, e.g. 90 then 80 gives 90 * 80 / 100 = 72.
     */
    private fun accumulateTypeDiscount(result: HashMap<Long, Double>, type: ProductTypeEntity, discount: Double) {
        if (result.containsKey(type.ID)) {
            result[type.ID] = result[type.ID]!! * discount / 100.0
        } else {
            result[type.ID] = discount
        }
    }
    
    /**
     * Picks the per-product promotion for prodId, which must be in map or the !! throws.
     * Candidates are tried in list order, and the first that passes the date, people-type and
     * threshold checks wins. If none passes, or the product has no list, the result is null. A
     * null entity is treated as a non-member.
     */
    fun selectPromotion(promotionMap: HashMap<Long, ArrayList<ProductPromotionEntity>>,
                              map: HashMap<Long, SelectProductInfo>,
                              prodId: Long, entity: VipEntity?): PosActivityProductPromotionEntity? {
        val info = map[prodId]!!
        var adjustedList: PosActivityProductPromotionEntity? = null
        var productPromos = promotionMap[prodId] ?: ArrayList()
        
        var matchedPromos = ArrayList<GiftAndDiscountProductInfoEntity>()
        
        for (promo in productPromos) {
            var dateBuilder = DateSelectEntity.DateSelectEntityBuilder()
            dateBuilder.withBeginTime(promo.nStartTime)
            dateBuilder.withDateType(promo.nDateType)
            dateBuilder.withEndTime(promo.nEndTime)
            // sDateDay feeds both the month mask and the week mask; nDateType alone decides which
            // one is read.
            dateBuilder.withMonthDayStr(StringBuilder(promo.sDateDay))
            dateBuilder.withWeekDayStr(StringBuilder(promo.sDateDay))
            
            val timeMatch = DateRangeUtil.isDateSelectValid(dateBuilder.build())
            var hasPeopleType = false
            var pref = RootApplication.getIxsaliaPreferenceManager()
            var prefix = pref.shopId + "111"
            
            for (p in promo.peopleTypeList) {
                // One matching people type is enough. An empty list leaves hasPeopleType false,
                // which rejects the candidate.
                hasPeopleType = matchesPeopleType(p!!, entity, prefix)
                if (hasPeopleType) break
            }
            
            var giftAvail = 0.0
            var canApply = 0
            
            if (promo.isDiscountProduct) {
                giftAvail = promo.giftNum
                
                if (promo.isHalfPriceProduct) {
                    canApply = 1
                } else {
                    // A discount product that is not half price needs the combined quantity and
                    // amount of this product, plus other selected products sharing the promotion,
                    // to reach buyNum and buyAmount. Example: buyNum 3, with 1 here and 2 on
                    // another product, passes.
                    val otherUsage = sumOtherPromotionQtyAndAmount(promotionMap, map, prodId, promo)
                    if (promo.buyAmount <= otherUsage.second && promo.buyNum <= otherUsage.first) {
                        canApply = 1
                    }
                }
            } else if (promo.isDiscountPriceProduct) {
                if (promo.giftTotalNum <= 0) {
                    giftAvail = promo.giftNum
                } else {
                    // A positive giftTotalNum caps what is left: total 10, buyNum 8 and giftNum 5
                    // give min(2, 5) = 2. A value of zero or below leaves giftNum uncapped.
                    // Candidates that are neither discount products nor discount-price products
                    // keep canApply at 0 and are never chosen.
                    val remaining = promo.giftTotalNum - promo.buyNum
                    giftAvail = if (remaining < promo.giftNum) remaining else promo.giftNum
                }
                if ((promo.giftTotalNum <= 0 || promo.giftTotalNum - promo.buyNum >= 0) && info.productQty > 0) {
                    canApply = 1
                }
            }
            
            if (timeMatch && hasPeopleType && canApply != 0) {
                var giftEntity = GiftAndDiscountProductInfoEntity.GiftAndDiscountProductInfoBuilder()
                giftEntity.withPromotionID(promo.id)
                giftEntity.withBuyNum(promo.buyNum)
                giftEntity.withPromotionType(promo.nPromotionType)
                giftEntity.withBuyAmount(promo.buyAmount)
                giftEntity.withGiftNum(giftAvail)
                giftEntity.withPromotionName(promo.sPromotionName)
                giftEntity.withGiftTotalNum(promo.giftTotalNum)
                giftEntity.withDiscount(promo.discount)
                giftEntity.withDiscountPrice(promo.discountPrice)
                giftEntity.withDiscountPriceProduct(promo.isDiscountPriceProduct)
                giftEntity.withHalfPriceProduct(promo.isHalfPriceProduct)
                giftEntity.withDiscountProduct(promo.isDiscountProduct)
                giftEntity.withGiftProduct(promo.isGiftProduct)
                matchedPromos.add(giftEntity.build())
            }
            
            // This test sits inside the loop, so the loop stops at the first accepted candidate
            // and matchedPromos never holds more than one entry.
            if (matchedPromos.size != 0) {
                val pb = PosActivityProductPromotionEntity.PosActivityProductPromotionEntityBuilder()
                pb.withPromotionID(promo.id)
                adjustedList = pb.build()
                break
            }
        }
        
        // Copies the chosen entry's flags onto the result. The later setBuyGiftProduct(false)
        // replaces the copied value, while productPromotion still follows the entry's own buy-gift
        // flag; onlyBuyGift is set to false on every non-null result.
        if (adjustedList != null) {
            val promo = matchedPromos[0]
            adjustedList.setPromotionID(promo.getPromotionID())
            adjustedList.setDiscountPriceProduct(promo.isDiscountPriceProduct())
            adjustedList.setDiscountProduct(promo.isDiscountProduct())
            adjustedList.setHalfPriceProduct(promo.isHalfPriceProduct())
            adjustedList.setBuyGiftProduct(promo.isBuyGiftProduct())
            adjustedList.setProductPromotion(!promo.isBuyGiftProduct())
            adjustedList.setGiftAndDiscountProductInfoEntityArrayList(matchedPromos)
            adjustedList.setOnlyBuyGift(false)
            adjustedList.setBuyGiftProduct(false)
        }
        
        return adjustedList
    }
    
    /**
     * Linear search that returns the first entry with the id, or null if none has it.
     */
    fun findPromotion(productPromotionEntities: ArrayList<ProductPromotionEntity>, targetId: Long): ProductPromotionEntity? {
        for (p in productPromotionEntities) {
            if (p.id == targetId) return p
        }
        return null
    }
    
    // Compares the last three digits of the people type id with the member's level number
    fun matchesPeopleType(peopleTypeEntity: PeopleTypeEntity, entity: VipEntity?, idStrForPromotion: String): Boolean {
        // Short ids are zero-padded, e.g. 7 becomes "007"; longer ones keep their last three
        // characters, e.g. "12111003" gives "003". The built-in ids are checked first: with a
        // member, 002 fails while 003 and 001 pass; without one, 003 and 002 pass and every other
        // id fails.
        var peopleTypeRaw = "" + peopleTypeEntity.getIdOfItem()
        var typeId = ""
        
        if (peopleTypeRaw.length <= 3) {
            typeId = String.format("%03d", StringUtils.parseInt(peopleTypeRaw))
        } else {
            typeId = peopleTypeRaw.substring(peopleTypeRaw.length - 3, peopleTypeRaw.length)
        }
        
        if (entity != null) {
            if (idStrForPromotion + "002" == peopleTypeRaw) return false
            
            var vipLevel = entity.levelNumber.toString()
            
            if ((idStrForPromotion + "003" == peopleTypeRaw) || (idStrForPromotion + "001" == peopleTypeRaw)) {
                return true
            }
            
            // The member's level number needs at least three digits or substring throws. Example:
            // level 26005 gives "005", which matches a people type ending in 005.
            var vipSuffix = vipLevel.substring(vipLevel.length - 3, vipLevel.length)
            if (vipSuffix == typeId) {
                return true
            }
        } else {
            if (idStrForPromotion + "003" == peopleTypeRaw) return true
            if (idStrForPromotion + "002" == peopleTypeRaw) return true
        }
        
        return false
    }
    
    // Returns (quantity, amount) over all selected products sharing the promotion, including the excluded one
    fun sumOtherPromotionQtyAndAmount(productPromotionEntities: HashMap<Long, ArrayList<ProductPromotionEntity>>,
                                      map: HashMap<Long, SelectProductInfo>,
                                      exclude: Long, promotion: ProductPromotionEntity): Pair<Double, Double> {
        // Skips products that are excluded, not selected, or already bound to a different
        // promotion; unbound products count. Each occurrence of the promotion in a product's list
        // adds that product's figures once more. map must hold exclude or the final !! throws.
        var totalQty = 0.0
        var totalAmt = 0.0
        
        for (entry in productPromotionEntities.entries) {
            var pid = entry.key
            var promos = entry.value ?: ArrayList()
            
            if (pid == exclude || !map.containsKey(pid)) continue
            
            if (map[pid]!!.productPromotionEntity != null) {
                if (map[pid]!!.productPromotionEntity!!.getPromotionID() != promotion.id) continue
            }
            
            for (p in promos) {
                if (p.id == promotion.id) {
                    totalAmt += map[pid]!!.productAmount
                    totalQty += map[pid]!!.productQty
                }
            }
        }
        
        totalQty += map[exclude]!!.productQty
        totalAmt += map[exclude]!!.productAmount
        return Pair(totalQty, totalAmt)
    }
    
    fun getRelatedProductIds(productPromotionEntities: HashMap<Long, ArrayList<ProductPromotionEntity>>,
                                         map: HashMap<Long, SelectProductInfo>,
                                         exclude: Long, promotion: ProductPromotionEntity): ArrayList<Long> {
        // Collects selected products, other than exclude, that have no bound promotion and list
        // the given one. Unlike sumOtherPromotionQtyAndAmount, this leaves out products already
        // bound to the same promotion. A product that lists the promotion twice is added twice.
        var result = ArrayList<Long>()
        
        for (entry in productPromotionEntities.entries) {
            var pid = entry.key
            var promos = entry.value ?: ArrayList()
            
            if (pid == exclude || !map.containsKey(pid)) continue
            if (map[pid]!!.productPromotionEntity != null) continue
            
            for (p in promos) {
                if (p.id == promotion.id) {
                    result.add(pid)
                }
            }
        }
        
        return result
    }
}
