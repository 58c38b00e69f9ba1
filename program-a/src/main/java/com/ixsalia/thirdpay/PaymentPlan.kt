/*
 * Describes one payment plan; @Keep stops the shrinker removing or renaming it.
 */
package com.ixsalia.thirdpay

import androidx.annotation.Keep

@Keep
data class PaymentPlan(
    val title: String,
    val year: Int,
    val feeType: Int,
    val validDate: String,
    val amount: Double
) {
    /**
     * Uses the Double's default text, so an amount of 98.0 shows as ￥98.0.
     */
    val amountStr: String
        get() = "￥${amount}"
}
