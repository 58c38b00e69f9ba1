/*
 * Models a coupon with its status and type flags. It computes the discount for an order amount,
 * whether that amount qualifies, and where the current time falls in the coupon's date window.
 * Discount and eligibility both branch on type.type: 0 is a store gift, 1 is a percent discount
 * and 2 is a fixed reduction. Types 1 and 2 are both gated by fullPrice.
 */
package com.ixsalia.main.hycoupon.entity

import androidx.annotation.Keep
import com.ixsalia.util.toast.NumberFormatter
import com.ixsalia.util.toast.StringUtils
import java.text.ParseException
import java.text.SimpleDateFormat

@Keep
data class CouponInfoEntity(
    val couponCode: String = "",//券码
    val status: Int = 0,//0正常状态 -1无对应店铺 1不可用 2无效活动 8已核销
    val storeId: Int = 0,//券所属店铺
    val type: CouponInfoTypeEntity? = null,//类型

    //    卡券名称
    val maintitle: String = "",
    //    卡券提示
    val subtitle: String = "",


    val startDate: String = "",   //开始日期
    val expireDate: String = "",
) {

    //    是否可用的优惠券
    val isNormalState
        get() = status == 0
    /**
     * Elvis binds tighter than ==, so a null type or type code becomes 0 and the flag is false.
     */
    val isFullReduction //是否是满减券
        get() = type?.type ?: 0 == 2
    val isDiscount //是否是折扣券
        get() = type?.type ?: 0 == 1
    val isStoreGift: Boolean //是否是店铺券
        get() = type?.type == 0

    val isNoCorrespondingStore
        get() = status == -1

    val isCouponsCannotBeUsed
        get() = status == 1

    val isInvalidActivity
        get() = status == 2

    val isVerifiedOff
        get() = status == 8

    /**
     * 获取卡券优惠金额
     */
    fun getCouponAmount(amount: Double): Double {

        // A null type or type code gives no discount.
        val couponType = type?.type ?: return 0.0

        when (couponType) {
            0 -> return 0.0
            1 -> {
                // fullPrice must be non-null for types 1 and 2, or !! throws NullPointerException
                // here and in isCouponMeetTheConditions.
                val fullPrice = type.fullPrice!!
                if (amount < fullPrice) return 0.0
                //原价-折扣 原价n%的价格
                val discountValue = type.discount ?: 10.0
                // discount is counted in tenths, so 8 means paying 80%. The factor is 1 - 8/10 =
                // 0.2, and an amount of 100 gives 20 off. A missing discount defaults to 10, which
                // gives factor 0 and no saving.
                val discountFactor = 1.0 - discountValue / 10
                val discountAmount = amount * discountFactor

                val discountPrice = type.discountPrice!!
                // The saving is capped at discountPrice: with a cap of 15, the 20 above returns
                // 15. Both branches pass the value through NumberFormatter and parse it back to
                // Double.
                return if (discountAmount > discountPrice) {
                    //最大优惠金额
                    StringUtils.parseDouble(
                            NumberFormatter.formatWithConfiguredDecimals(discountPrice)
                    )
                } else {
                    StringUtils.parseDouble(
                            NumberFormatter.formatWithConfiguredDecimals(discountAmount)
                    )
                }
            }
            2 -> {
                val fullPrice = type.fullPrice!!
                if (amount < fullPrice) return 0.0

                // The saving is remission, but never more than the amount itself. A remission of
                // 30 on an amount of 20 returns 20, and a missing remission gives 0.
                val maxReduction = type.remission ?: 0.0
                return StringUtils.parseDouble(
                        NumberFormatter.formatWithConfiguredDecimals(
                                if (amount > maxReduction) {
                                    maxReduction
                                } else {
                                    amount
                                }
                        )
                )
            }
            else -> return 0.0
        }
    }

    /**
     * 卡券是否满足使用的条件
     */
    fun isCouponMeetTheConditions(amount: Double): Boolean? {
        // Returns null rather than false when the type is missing, so callers must handle three
        // outcomes.
        val couponType = type?.type ?: return null

        when (couponType) {
            //店铺赠送的卡券没有特殊的条件限制
            0 -> return true
            //当打折券在合理的范围内且符合价格限制的时候才可以打折
            1 -> {
                val fullPrice = type.fullPrice!!
                //总金额大于等于指定金额时就可以成功
                return amount >= fullPrice
            }
//            当满减券总金额大于满减限额券才可以使用
            2 -> {
                val fullPrice = type.fullPrice!!
                return amount >= fullPrice
            }
            else -> {
            }
        }
        // Type codes other than 0, 1 and 2 also reach this null.
        return null
    }

    /**
     * 卡券是否在有效时间内
     *
     * @return 0:未指定优惠券类型 1:时间未设置 2:在有效期内 3:未到使用时间 4:已过期
     */
    @Throws(ParseException::class)
    fun getWithinTheValidityPeriod(): Int {
        // Code 0 means the coupon has no type or type code.
        type?.type ?: return 0


        //时间未设置
        if (StringUtils.isNull(startDate)
                || StringUtils.isNull(expireDate)) return 1


            // Start is midnight of startDate and end is 23:59:59 of expireDate, in the device's
            // default time zone, so both boundary days count. Dates must be yyyy-MM-dd, or parse
            // throws ParseException.
            val selectedDateStart = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse("$startDate 00:00:00").time
            val selectDateEnd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse("$expireDate 23:59:59").time
            val nowTime = System.currentTimeMillis()

            return when {
                // The range includes both ends, so a time exactly at either bound returns 2.
                nowTime in selectedDateStart..selectDateEnd -> // 活动在期限内
                    2
                nowTime < selectedDateStart -> // 活动未开始
                    3
                else -> // 活动已经过期
                    4
            }

    }


}
