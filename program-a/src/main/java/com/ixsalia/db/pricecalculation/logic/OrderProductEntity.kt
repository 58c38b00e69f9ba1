/*
 * One order line: product id, amount paid, and whether gift balance may pay it.
 */
package com.ixsalia.db.pricecalculation.logic

data class OrderProductEntity(
        val productID: Long,
        /**
         * 商品付款金额
         */
        val amount: Double,
        /**
         * 是否允许赠送金额支付
         */
        val isAllowedGiftAmountPay: Boolean
)
