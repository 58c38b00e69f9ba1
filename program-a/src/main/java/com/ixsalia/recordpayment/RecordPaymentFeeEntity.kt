/*
 * Describes one record-payment fee option read through Gson. It holds a period of quantity units,
 * the original and charged prices, and a special-price flag mapped from is_special_price.
 */
package com.ixsalia.recordpayment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R

@Keep
data class RecordPaymentFeeEntity(
        val id: Int,
        /**
         * 时间单位
         * 1.年
         * 2.月
         * 3.天
         */
        val unit: Int,
        /**
         * 时间单位数
         */
        val quantity: Int,
        val origin: Double,
        val amount: Double,
        @SerializedName("is_special_price") val isSpecialPrice: Boolean
) {
    /**
     * Built on each read. Unit 2 with quantity 3 gives "3" followed by the month string, and any
     * unit outside 1 to 3 gives an empty string.
     */
    val dayInfo: String
        get() = when (unit) {
            1 -> quantity.toString() + RootApplication.getApplication()
                    .getString(R.string.pos_report_year)

            2 -> quantity.toString() + RootApplication.getApplication()
                    .getString(R.string.pos_report_month)

            3 -> quantity.toString() + RootApplication.getApplication()
                    .getString(R.string.pos_report_day)

            else -> ""
        }
}
