/*
 * Turns one JSON record into a VipDocEntity. Every field is read with a null-defaulting helper,
 * the timestamp is also formatted as text, and a display name for the charge type is looked up
 * through PayTypeHelper using the two pay-type lists given to the constructor. When a value is
 * JSON null, doubles, ints and longs default to zero and strings to an empty string. The JSON keys
 * differ from the entity's property names, and several locals are named unlike the key they read,
 * so only the constructor call at the end fixes the mapping.
 */
package com.ixsalia.member.report.vipdoc

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixsalia.entity.PayTypeEntity
import com.ixsalia.member.paytype.PayTypeHelper
import com.ixsalia.util.CommonlyMethod
import com.ixsalia.util.DateUtil
import com.ixsalia.util.StringUtils
import java.lang.reflect.Type

class VipDocDeserializer : JsonDeserializer<VipDocEntity> {
    /**
     * json.get returns null for an absent key, so a missing field throws NullPointerException
     * here; only an explicit JSON null becomes the default. A value that is not numeric makes
     * asDouble throw. The three sibling helpers behave the same way.
     */
    fun getNotNullDoubleValue(json : JsonObject, fieldName: String): Double {
        return if (json.get(fieldName).isJsonNull) 0.0 else json.get(fieldName).asDouble
    }

    fun getNotNullIntValue(json : JsonObject, fieldName: String): Int {
        return if (json.get(fieldName).isJsonNull) 0 else json.get(fieldName).asInt
    }

    fun getNotNullLongValue(json : JsonObject, fieldName: String): Long {
        return if (json.get(fieldName).isJsonNull) 0L else json.get(fieldName).asLong
    }

    fun getNotNullStringValue(json : JsonObject, fieldName: String): String {
        return if (json.get(fieldName).isJsonNull) "" else json.get(fieldName).asString
    }

    /**
     * Either list may be null; secondPayTypeList alone decides whether a type name is looked up.
     */
    constructor(payTypeList: java.util.ArrayList<PayTypeEntity>?,  secondPayTypeList: ArrayList<PayTypeEntity>?) {
        this.payTypeList = payTypeList
        this.secondPayTypeList = secondPayTypeList
    }

    private val payTypeList: java.util.ArrayList<PayTypeEntity>?
    private val secondPayTypeList: java.util.ArrayList<PayTypeEntity>?
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VipDocEntity {
        // A null element fails the !! check and a non-object element makes asJsonObject throw, so
        // only JSON objects can be read.
        val jsonObject = json!!.asJsonObject
        val businessType = getNotNullIntValue(jsonObject, "nChargeType")

        val businessSubType = getNotNullLongValue(jsonObject, "nSpareField2")

        // nSpareField3 is read as text and converted by StringUtils.parseLong; the entity's
        // nSpareField3 receives the resulting Long.
        val businessSubTypeStr = getNotNullStringValue(jsonObject, "nSpareField3")

        val businessSubType1 = StringUtils.parseLong(businessSubTypeStr)

        val timestamp = getNotNullLongValue(jsonObject, "nDateTime")

        // This value is read from nSpareField5 and stored back as nSpareField5; the entity's
        // chargeType comes from businessType, which is the nChargeType key.
        val chargeType = getNotNullDoubleValue(jsonObject, "nSpareField5")
        val timeStr = DateUtil.formatDate(timestamp)

        // All four codes reach PayTypeHelper as strings, so a Double 0.0 in nSpareField5 arrives
        // as "0.0", not "0". With no second list, or when the helper returns null, chargeTypeName
        // is empty; payTypeList is passed through even when it is null.
        val typeStr = if (secondPayTypeList == null) "" else PayTypeHelper.getPayTypeDisplayName(
            businessType.toString(),
            businessSubType.toString(),
            businessSubType1.toString(),
            chargeType.toString(),
            payTypeList,
            secondPayTypeList) ?: ""

        val id = getNotNullLongValue(jsonObject, "_id")
        // nWarehouseID fills warehouseId and nShopID fills shopId, despite the local names shopID
        // and productId.
        val shopID = getNotNullLongValue(jsonObject, "nWarehouseID")
        val productId = getNotNullIntValue(jsonObject, "nShopID")
        val memberId = getNotNullLongValue(jsonObject, "nBPartnerID")
        val useTime = getNotNullLongValue(jsonObject, "nOperationTime")
        val beforeBalanceAmount = getNotNullDoubleValue(jsonObject, "fOldAmount")
        val afterBalanceAmount = getNotNullDoubleValue(jsonObject, "fNewAmount")
        val useAmount = getNotNullDoubleValue(jsonObject, "fReceived")
        val memberNo = getNotNullStringValue(jsonObject, "sBPartnerNumber")
        val memberName = getNotNullStringValue(jsonObject, "sBPartnerName")
        val changeAmount = getNotNullDoubleValue(jsonObject, "fIncrementAmount")
        val point = getNotNullIntValue(jsonObject, "points")
        val relatedOrderNo = getNotNullStringValue(jsonObject, "sSpareField5")
        val saleAmount = getNotNullDoubleValue(jsonObject, "fChargeAmount")
        val operatorId = getNotNullIntValue(jsonObject, "nUserID")
        val operatorName = getNotNullStringValue(jsonObject, "userName")
        val memberTel = getNotNullStringValue(jsonObject, "sBPartnerMobile")
        val remark = getNotNullStringValue(jsonObject, "sText")
        val relatedVipChargeOrderNo = getNotNullStringValue(jsonObject, "sSpareField4")
        val giftBalanceAmount = getNotNullDoubleValue(jsonObject, "giftBefore")
        val giftConsumeAmount = getNotNullDoubleValue(jsonObject, "giftConsume")
        // giftAfter is read into giftChangeAmount and stored as giftAfter.
        val giftChangeAmount = getNotNullDoubleValue(jsonObject, "giftAfter")
        // principalChange feeds baseConsume and principalBalance feeds baseAfter.
        val depositChangeAmount = getNotNullDoubleValue(jsonObject, "principalChange")
        val depositBalanceAmount = getNotNullDoubleValue(jsonObject, "principalBalance")
        val storeName = getNotNullStringValue(jsonObject, "shopName")

        // Only the two deposit amounts go through CommonlyMethod.formatDouble; every other amount
        // stays a raw Double. timestamp fills both dateTime and dateTimeStr.
        val vipDocEntity = VipDocEntity(id = id,
            warehouseId = shopID,
            shopId = productId,
            bPartnerId = memberId,
            operationTime = useTime,
            oldAmount = beforeBalanceAmount,
            newAmount = afterBalanceAmount,
            received = useAmount,
            bPartnerNumber = memberNo,
            bPartnerName = memberName,
            chargeType = businessType,
            chargeTypeName = typeStr,
            nSpareField2 = businessSubType,
            nSpareField3 = businessSubType1,
            incrementAmount = changeAmount,
            points = point,
            spareField5 = relatedOrderNo,
            chargeAmount = saleAmount,
            userId = operatorId,
            userName = operatorName,
            bPartnerMobile = memberTel,
            dateTime = timestamp,
            dateTimeStr = timeStr,
            text = remark,
            nSpareField5 = chargeType,
            spareField4 = relatedVipChargeOrderNo,
            giftBefore = giftBalanceAmount,
            giftConsume = giftConsumeAmount,
            giftAfter = giftChangeAmount,
            baseConsume = CommonlyMethod.formatDouble(depositChangeAmount),
            baseAfter = CommonlyMethod.formatDouble(depositBalanceAmount),
            shopName = storeName)

        return vipDocEntity
    }
}
