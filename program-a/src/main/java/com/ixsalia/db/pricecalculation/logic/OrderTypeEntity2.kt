/*
 * An order's amount and product lines, with a sum of the lines that gift balance may pay.
 */
package com.ixsalia.db.pricecalculation.logic

data class OrderTypeEntity2(
        /**
         * order单金额
         */
        var amount: Double = 0.0,
        val productList: ArrayList<OrderProductEntity> = ArrayList()
) {
    /**
     * 允许赠送金额支付的商品金额合计
     */
    fun sumGiftAmount(): Double {
        // Lines of 10.0 (allowed) and 5.0 (not allowed) give 10.0; an empty list gives 0.0.
        var retOrderAmount = 0.0
        productList.forEach {
            retOrderAmount += if (it.isAllowedGiftAmountPay) {
                it.amount
            } else {
                0.0
            }
        }
        return retOrderAmount
    }
}
