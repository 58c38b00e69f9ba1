/*
 * Decides whether a deposit entry's requested quantity fits the stock still free after the held
 * quantity.
 */
package com.ixsalia.member.report.deposit

import com.ixsalia.entity.VipDepositEntity

/**
 * 校验寄存数量是否合法
 * 条件：currentDepositQuantity > 0 且 currentDepositQuantity <= productQty - holdQuantity
 */
fun VipDepositEntity.isValidDepositQuantity(): Boolean {
    // Hold text that cannot be parsed counts as zero.
    val holdQty = this.holdQuantity.toDoubleOrNull() ?: 0.0
    return this.currentDepositQuantity > 0 && this.currentDepositQuantity <= (this.productQty - holdQty)
}
