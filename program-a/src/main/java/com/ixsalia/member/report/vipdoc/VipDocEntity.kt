/*
 * Holds one record decoded from JSON by Gson, where each @SerializedName maps a JSON key onto a
 * constructor property, and adds read-only getters that turn the stored numbers and names into
 * display text. Amounts mostly go through NumberFormatter's configured decimal setting, while the
 * received, gift-before, points and spare-field texts each use their own rule. Nothing is cached,
 * so every getter recomputes from the current values on each read.
 */
package com.ixsalia.member.report.vipdoc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ixsalia.basic.RootApplication
import com.ixsalia.util.toast.NumberFormatter
import com.ixsalia.util.toast.NumberParser
import com.ixsalia.util.toast.StringUtils

@Keep
data class VipDocEntity(

    /**
     * 主键
     */
    @SerializedName("_id")
    val id: Long,

    //仓库
    @SerializedName("nWarehouseID")
    val warehouseId: Long,

    //店铺
    @SerializedName("nShopID")
    val shopId: Int,

    //会员id
    @SerializedName("nBPartnerID")
    val bPartnerId: Long,

    //操作时间
    @SerializedName("nOperationTime")
    val operationTime: Long,

    //原金额
    @SerializedName("fOldAmount")
    val oldAmount: Double,

    //新金额
    @SerializedName("fNewAmount")
    val newAmount: Double,

    //收款
    @SerializedName("fReceived")
    val received: Double,

    //会员编号
    @SerializedName("sBPartnerNumber")
    val bPartnerNumber: String,

    @SerializedName("sBPartnerName")
    val bPartnerName: String? = null,

    //charge type
    @SerializedName("nChargeType")
    val chargeType: Int,

    @SerializedName("nChargeTypeName")
    val chargeTypeName: String? = null,

    @SerializedName("nSpareField2")
    val nSpareField2: Long,

    @SerializedName("nSpareField3")
    val nSpareField3: Long,

    //充值金额
    @SerializedName("fIncrementAmount")
    val incrementAmount: Double,

    //积分
    @SerializedName("points")
    val points: Int,

    @SerializedName("sSpareField5")
    val spareField5: String?,

    //实充金额
    @SerializedName("fChargeAmount")
    val chargeAmount: Double,

    //用户id
    @SerializedName("nUserID")
    val userId: Int,

    @SerializedName("nUserName")
    val userName: String? = null,

    //电话
    @SerializedName("sBPartnerMobile")
    val bPartnerMobile: String? = null,

    //时间
    @SerializedName("nDateTime")
    val dateTime: Long,

    @SerializedName("sDateTimeStr")
    val dateTimeStr: String? = null,

    @SerializedName("sText")
    val text: String?,

    @SerializedName("nSpareField5")
    val nSpareField5: Double,

    @SerializedName("sSpareField4")
    val spareField4: String?,

    @SerializedName("giftBefore")
    val giftBefore: Double,

    @SerializedName("giftConsume")
    val giftConsume: Double,

    @SerializedName("giftAfter")
    val giftAfter: Double,

    @SerializedName("baseConsume")
    val baseConsume: String,

    @SerializedName("baseAfter")
    val baseAfter: String,

    @SerializedName("shopName") val shopName: String

) {
    // This getter and the other formatWithConfiguredDecimals getters below format with whatever
    // decimal setting NumberFormatter holds at the moment of the read.
    val formattedOldAmount: String
        get() = NumberFormatter.formatWithConfiguredDecimals(oldAmount)

    val formattedNewAmount: String
        get() = NumberFormatter.formatWithConfiguredDecimals(newAmount)

    // This text is built from chargeAmount, not from the received field. A positive amount gets a
    // leading "+", and in both branches the number is first made a plain decimal string and then
    // passed to abbreviateNumber with the limit 9999 and the application context.
    val formattedReceived: String
        get() = if (NumberParser.nullToZero(chargeAmount) > 0) {
            "+" + StringUtils.abbreviateNumber(
                StringUtils.toPlainDecimal(chargeAmount.toString()), 9999,
                RootApplication.getApplication()
            )
        } else {
            // Zero or a negative chargeAmount is shown without an added sign, and if this branch's
            // abbreviation yields null the getter returns an empty string.
            StringUtils.abbreviateNumber(
                StringUtils.toPlainDecimal(chargeAmount.toString()), 9999,
                RootApplication.getApplication()
            )
        } ?: ""

    val formattedChargeAmount: String
        get() = NumberFormatter.formatWithConfiguredDecimals(chargeAmount)

    val formattedIncrementAmount: String
        get() = NumberFormatter.formatWithConfiguredDecimals(incrementAmount)

    val formattedPoints: String
        get() = points.toString()

    // When StringUtils.isNull accepts userName, the fixed text "Self" is shown.
    val formattedUserName: String
        get() = if (StringUtils.isNull(userName)) {
            "Self"
        } else {
            userName ?: ""
        }

    // In Kotlin, a null spareField5 renders as the four-letter text "null" here.
    val formattedSpareField5: String
        get() = spareField5.toString()

    // Unlike giftConsume and giftAfter, this uses Double.toString, so 5.0 shows as "5.0".
    val formattedGiftBefore: String
        get() = giftBefore.toString()

    val formattedGiftConsume: String
        get() = NumberFormatter.formatWithConfiguredDecimals(giftConsume)

    val formattedGiftAfter: String
        get() = NumberFormatter.formatWithConfiguredDecimals(giftAfter)
}
